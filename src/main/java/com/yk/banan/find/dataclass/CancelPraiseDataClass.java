package com.yk.banan.find.dataclass;

import com.yk.banan.dataclass.DataClass;

/**
 * Reply of cancelPraise.html; only the envelope is read.
 */
public class CancelPraiseDataClass extends DataClass {
}
