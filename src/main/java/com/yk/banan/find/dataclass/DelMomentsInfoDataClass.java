package com.yk.banan.find.dataclass;

import com.yk.banan.dataclass.DataClass;

/**
 * Reply of moments/delMomentsInfo.html; only the envelope (msg) is read.
 */
public class DelMomentsInfoDataClass extends DataClass {
}
