/*
 * Empty subclass: a parsed instance holds only the members DataClass declares.
 */
package com.yk.banan.dataclass;

public class SendShootInfoSaveDataClass extends DataClass {
}
