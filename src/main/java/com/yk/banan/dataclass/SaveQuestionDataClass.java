/*
 * Adds no fields, so parsing into it keeps only what DataClass declares.
 */
package com.yk.banan.dataclass;

public class SaveQuestionDataClass extends DataClass {

}
