/*
 * Wraps a page of gifts; pageResults is nullable, so callers must handle null.
 */
package com.teltavia.livevideo.dataclass

data class GiftListResponseBean(val pageResults: List<GiftEntity>?)
