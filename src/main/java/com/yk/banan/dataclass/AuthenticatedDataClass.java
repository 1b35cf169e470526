package com.yk.banan.dataclass;

/**
 * Reply of the real-name authentication status query, handed to AuthentiCallBack.
 */
public class AuthenticatedDataClass extends DataClass {
}
