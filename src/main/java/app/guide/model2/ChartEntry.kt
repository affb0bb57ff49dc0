package app.guide.model2

import app.guide.model2.chart.RawChartEntry
import b.l.a.a.e.c

/**
 * Attaches the raw entry to the x and y passed to the superclass.
 */
class ChartEntry(x: Float, y: Float, val entryData: RawChartEntry) : c(x, y)
