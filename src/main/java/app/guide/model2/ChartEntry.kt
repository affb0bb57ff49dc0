/*
 * Wraps a raw stats chart entry as a bar entry at the given coordinates.
 */
package app.guide.model2

import app.valrivel.stats.ChartEntry as RawChartEntry
import com.github.mikephil.charting.data.BarEntry

class ChartEntry(x: Float, y: Float, val entryData: RawChartEntry) : BarEntry(x, y)
