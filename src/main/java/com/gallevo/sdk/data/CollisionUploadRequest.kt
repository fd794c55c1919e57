/*
 * Holds a trip timestamp, data type and upload watermark as an immutable value.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.thrift.DataType

data class CollisionUploadRequest(val tripTimestamp: Long,
                                  val dataType: DataType,
                                  val uploadWatermark: Long)
