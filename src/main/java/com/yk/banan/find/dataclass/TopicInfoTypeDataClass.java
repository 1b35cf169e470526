package com.yk.banan.find.dataclass;

import com.yk.banan.dataclass.DataClass;

/**
 * Reply of moments/topicInfoTypes.html; the callers parse the raw reply text themselves.
 */
public class TopicInfoTypeDataClass extends DataClass {
}
