package com.teltavia.basecomponet.entity

/**
 * 数据类基类
 */
open class BaseEntity
