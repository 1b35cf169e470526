package com.teltavia.basecomponet.entity

/**
 * 键值对（如图片列表条目：value 为图片地址）
 */
class KeyValueEntity(var key: String?, var value: String?)
