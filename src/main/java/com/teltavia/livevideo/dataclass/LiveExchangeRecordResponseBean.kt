/*
 * Wraps a page of exchange records; the nullable list needs null checks.
 */
package com.teltavia.livevideo.dataclass

data class LiveExchangeRecordResponseBean(val pageResults: List<LiveExchangeRecordEntity>?)
