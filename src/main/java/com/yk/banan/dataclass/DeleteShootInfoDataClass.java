package com.yk.banan.dataclass;

/** Reply of shootInfoRemove.html (only code is read). */
public class DeleteShootInfoDataClass extends DataClass {
}
