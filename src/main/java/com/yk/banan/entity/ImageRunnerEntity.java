package com.yk.banan.entity;

/**
 * One picture of an ImageRunnerView: its image address and its title.
 */
public class ImageRunnerEntity extends AdEntity {
}
