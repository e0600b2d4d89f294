/*
 * Builds a Matrix that scales a drawable along Y only and pivots on the drawable's center.
 * createFitMatrix accepts only mode 2, which is DEFAULT_MODE and is also returned by getMode. It
 * computes the scale factors through scaleX and scaleY and passes them to createScaleMatrix.
 */
package app.ui

import android.graphics.Matrix

class ScaleConstants {

    companion object {
        private val DEFAULT_MODE = 2

        fun getMode(): Int {
            return DEFAULT_MODE
        }

        /**
         * This is plain float division, so a zero b gives Infinity or NaN instead of throwing.
         */
        fun ratio(a: Float, b: Float): Float {
            return a / b
        }

        fun scaleX(
            drawableWidth: Float,
            drawableHeight: Float,
            viewWidth: Float,
            viewHeight: Float,
            fitRatio: Float,
            fillRatio: Float,
            viewRatio: Float
        ): Float {
            // The X scale is fixed at 1, so only the vertical axis changes.
            return 1f
        }

        fun scaleY(
            drawableWidth: Float,
            drawableHeight: Float,
            viewWidth: Float,
            viewHeight: Float,
            fitRatio: Float,
            fillRatio: Float,
            viewRatio: Float
        ): Float {
            // The result equals drawableRatio / viewRatio: a 200x100 drawable in a 100x100 view
            // gives 200 / 1 / 100 = 2, and matching ratios give 1.
            return drawableWidth / viewRatio / drawableHeight
        }

        /**
         * Divides the larger ratio by the smaller, so positive inputs give at least 1, and equal
         * inputs give exactly 1.
         */
        fun getFitRatio(drawableRatio: Float, viewRatio: Float): Float =
            if (drawableRatio > viewRatio) drawableRatio / viewRatio else viewRatio / drawableRatio


        fun getFillRatio(drawableRatio: Float, viewRatio: Float): Float =
            if (drawableRatio > viewRatio) drawableRatio / viewRatio else viewRatio / drawableRatio


        fun createFitMatrix(
            drawableWidth: Float,
            drawableHeight: Float,
            viewWidth: Float,
            viewHeight: Float,
            mode: Int
        ): Matrix = when (mode) {
            // Any other mode throws IllegalArgumentException, so callers pass DEFAULT_MODE through
            // getMode or mode.
            DEFAULT_MODE -> createScaleMatrix(
                scaleX(drawableWidth, drawableHeight, viewWidth, viewHeight, getFitRatio(drawableWidth, viewWidth), getFillRatio(drawableHeight, viewHeight), ratio(viewWidth, viewHeight)),
                scaleY(drawableWidth, drawableHeight, viewWidth, viewHeight, getFitRatio(drawableWidth, viewWidth), getFillRatio(drawableHeight, viewHeight), ratio(viewWidth, viewHeight)),
                drawableWidth,
                drawableHeight
            )
            else -> throw IllegalArgumentException()
        }

        /** getMode() read as a property. */
        @get:JvmName("modeProperty")
        val mode: Int get() = getMode()

        /** The same matrix for sizes given in whole pixels, as the players read them. */
        fun createFitMatrix(drawableWidth: Int, drawableHeight: Int, viewWidth: Int, viewHeight: Int, mode: Int): Matrix =
            createFitMatrix(drawableWidth.toFloat(), drawableHeight.toFloat(), viewWidth.toFloat(), viewHeight.toFloat(), mode)

        fun createScaleMatrix(scaleX: Float, scaleY: Float, width: Float, height: Float): Matrix = Matrix().apply {
            // Putting the pivot at half the drawable's size keeps its center fixed while it
            // scales.
            setScale(scaleX, scaleY, width / 2, height / 2)
        }
    }

}
