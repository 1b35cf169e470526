package com.teltavia.basecomponet.base

/**
 * EventBus 事件：key 区分事件，data 为附带数据
 */
class EventBusEntity(val key: String, val data: Any? = null)
