package com.yk.banan.entity;

/**
 * An item of BBSDirEntity.
 */
public class BBSEntity {
}
