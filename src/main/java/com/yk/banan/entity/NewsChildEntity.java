package com.yk.banan.entity;

/**
 * An item of NewsCategory.
 */
public class NewsChildEntity {
}
