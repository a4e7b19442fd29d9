/*
 * Holds one date's target figures as BigInteger values, together with optional sales and form
 * record lists taken from TargetUserQuery results.
 */
package com.renvovo.checkclock.data

import com.renvovo.checkclock.TargetUserQuery
import java.io.Serializable
import java.math.BigInteger

/**
 * sr and fr may be null when a list is absent, while the three BigInteger totals must always be
 * set.
 */
data class DailyTargetData(
    var date: String,
    var totalPencapaianHarian: BigInteger,
    var accumulation: BigInteger,
    var averagerPerDay: BigInteger,
    var sr: List<TargetUserQuery.Salesrecord>?,
    var fr: List<TargetUserQuery.Formrecord>?
) : Serializable
