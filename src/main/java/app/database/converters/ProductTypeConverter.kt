/*
 * Converts between stored text and Step.StepType, writing names lowercase and reading them back
 * uppercased.
 */
package app.database.converters

import androidx.room.TypeConverter
import app.guide.model2.Step
import app.util.normalizeTag
import java.util.Locale

class ProductTypeConverter {
    @TypeConverter
    fun toProductKind(raw: String?): Step.StepType {
        // Text whose normalizeTag() is "products" maps to PRODUCTS_V2; null gives STEP, and an
        // unknown name throws from valueOf.
        return if (raw?.normalizeTag() == "products") {
            Step.StepType.PRODUCTS_V2
        } else {
            raw?.uppercase(Locale.US)?.let { Step.StepType.valueOf(it) } ?: Step.StepType.STEP
        }
    }

    @TypeConverter
    fun fromProductKind(type: Step.StepType?): String? {
        val x = type?.let { it.toString().lowercase(Locale.US) }
        return x
    }
}
