/*
 * Gson-mapped reply whose data holds two lists, descriptions and image paths, which are marked by
 * Expose and commented as corresponding to each other.
 */
package com.yk.banan.activity;

import com.google.gson.annotations.Expose;
import com.yk.banan.dataclass.DataClass;

import java.io.Serializable;
import java.util.ArrayList;

public class GetImageTextDataClass extends DataClass {

	@Expose
    public DataInfo data;

	//里面的描述和图片路径
    public static class DataInfo implements Serializable {
        @Expose
        public ArrayList<String> descriptions;  //描述
        @Expose
        public ArrayList<String> images; //对应的图片路径
    }

}
