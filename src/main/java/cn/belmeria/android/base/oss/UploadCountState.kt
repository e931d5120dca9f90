/*
 * Counts completed and failed uploads against a fixed total. Success means a positive total fully
 * matched by successes, and any single failure marks the batch failed.
 */
package cn.belmeria.android.base.oss

class UploadCountState {

    var totalCount = 0
    var successCount = 0
    var failedCount = 0

    fun onSuccess() {
        successCount++
    }

    fun onFailed() {
        failedCount++
    }

    fun hasFailed(): Boolean {
        return failedCount > 0
    }

    fun isSuccess(): Boolean {
        return totalCount > 0 && successCount == totalCount
    }

    fun reset() {
        totalCount = 0
        successCount = 0
        failedCount = 0
    }
}
