package com.yk.banan.entity;

/**
 * 抽象类，用于确定实体类的基本方法</br>
 * 增加的功能：输出数据
 * 
 */
public abstract class AbstractEntity {

    /**
     * toJson:将自身转成json字符串
     * 
     * @return
     */
    public abstract String toJson();
}
