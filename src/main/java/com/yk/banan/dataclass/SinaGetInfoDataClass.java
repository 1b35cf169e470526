package com.yk.banan.dataclass;

/** Weibo sign-in user info (the caller reads nothing from it beyond parsing). */
public class SinaGetInfoDataClass extends DataClass {
}
