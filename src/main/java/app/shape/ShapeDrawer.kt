/*
 * Draws a padded frame around a View's content: the content inside the padding gets rounded
 * corners, and the padding band gets a stack of outline rings that fade toward the outer edge.
 * initialize copies radii, padding and the shadow color and alpha from AttributeData and applies
 * the padding to the view. updateSize must run on every size change, because it clamps the radii
 * and rebuilds every path the drawing uses. During drawing, beginLayer goes before the view's
 * content and drawFrame after it, since drawFrame restores the layer that beginLayer opened. The
 * Path and RectF fields are reused across calls, so these steps share state.
 */
package app.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import attribute.AttributeData
import kotlin.math.max
import kotlin.math.min

class ShapeDrawer {
    var view: View? = null
    var attributes: AttributeData = AttributeData()

    var width = 0
    var height = 0
    var cornerRadius = 0f
    var radiusTopLeft = 0f
    var radiusBottomLeft = 0f
    var radiusTopRight = 0f
    var radiusBottomRight = 0f
    var paddingLeft = 0f
    var paddingRight = 0f
    var paddingTop = 0f
    var paddingBottom = 0f

    /**
     * Holds only the corners whose radius is positive; each path is the wedge between the square
     * corner and its arc.
     */
    val clipPaths: ArrayList<Path> = arrayListOf()
    val topLeftPath: Path = Path()
    val bottomLeftPath: Path = Path()
    val topRightPath: Path = Path()
    val bottomRightPath: Path = Path()
    val tempRect: RectF = RectF()
    val clearColor = Color.WHITE

    val paint: Paint = Paint()
    val strokeWidth = 1f

    val clipPath: Path = Path()
    val outlineRect: RectF = RectF()
    val innerRect: RectF = RectF()

    val shadowRect: RectF = RectF()
    var shadowRadius = 0f
    var shadowAlpha = 0f
    var strokeInset = 0f
    val shadowPaths: ArrayList<Path> = arrayListOf()
    /**
     * Eight values, an x and a y radius for each corner, clockwise from top-left, in the order
     * Path.addRoundRect expects.
     */
    var cornerRadii: FloatArray = floatArrayOf()
    var strokeColor: Int = Color.GRAY
    /**
     * Half of the height inside the padding; every corner radius is capped at it.
     */
    var halfHeight = 0f
    /**
     * Parallel to shadowPaths: the entry at each index is that ring's alpha.
     */
    val shadowAlphas: ArrayList<Int> = arrayListOf()

    fun beginLayer(canvas: Canvas) {
        canvas.save()
        // The offscreen layer lets drawFrame's DST_OUT erase only what was drawn since, not pixels
        // beneath the view.
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
    }

    fun drawFrame(canvas: Canvas) {
        // Cut the rounded corners out of the layer
        paint.color = clearColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        // DST_OUT uses only the source alpha, so the opaque white paint fully removes the layer's
        // pixels inside each corner wedge.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        clipPaths.forEach {
            canvas.drawPath(it, paint)
        }
        // Pops the saveLayer and composites the trimmed content, so the strokes below are drawn
        // outside the layer and are not erased.
        canvas.restore()
        paint.xfermode = null

        // clipPath is an outer rectangle wound clockwise and an inner rounded rectangle wound
        // counter-clockwise; under the default winding fill the inner area cancels out, so strokes
        // land only in the padding band.
        canvas.clipPath(clipPath)
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        // The first ring is the innermost and fully shaded; later rings move outward and get
        // lighter.
        shadowPaths.forEachIndexed { index, path ->
            paint.alpha = shadowAlphas[index]
            canvas.drawPath(path, paint)
        }
    }

    fun initialize(view: View?, attributeSetData: AttributeData) {
        attributes = attributeSetData
        this.view = view
        view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        strokeColor = attributeSetData.shadowColor
        var shadowColor = strokeColor
        shadowAlpha = attributeSetData.shadowAlpha
        val alpha = Color.alpha(shadowColor)
        // A shadow color that carries its own alpha overrides the attribute: alpha 0x80 (128)
        // gives 128/255 ≈ 0.502.
        if (alpha != 0xFF) {
            shadowAlpha = alpha / 255f
        }
        cornerRadius = attributeSetData.cornerRadius
        radiusTopLeft = attributeSetData.topLeftRadius
        radiusBottomLeft = attributeSetData.bottomLeftRadius
        radiusTopRight = attributeSetData.topRightRadius
        radiusBottomRight = attributeSetData.bottomRightRadius
        paddingLeft = attributeSetData.paddingLeft
        paddingTop = attributeSetData.paddingTop
        paddingRight = attributeSetData.paddingRight
        paddingBottom = attributeSetData.paddingBottom
        paint.color = clearColor
        paint.isAntiAlias = true
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL

        // The padding both insets the child content and leaves the band where the shadow rings are
        // drawn.
        view?.setPadding(
            paddingLeft.toInt(),
            paddingTop.toInt(),
            paddingRight.toInt(),
            paddingBottom.toInt()
        )
    }

    fun updateSize(_width: Int, _height: Int) {
        width = _width
        height = _height
        // Half of the 1px stroke, so strokes centered on inset rectangles stay inside the view
        // bounds.
        strokeInset = strokeWidth / 2f
        val alpha = Color.alpha(strokeColor)
        if (alpha != 255) {
            shadowAlpha = alpha / 255f
        }
        view?.setPadding(
            paddingLeft.toInt(),
            paddingTop.toInt(),
            paddingRight.toInt(),
            paddingBottom.toInt()
        )
        // Takes the largest padding as the shadow depth: paddings 8, 8, 4, 12 give shadowRadius
        // 12.
        val paddingIterator = arrayOf(
            paddingLeft, paddingRight, paddingTop, paddingBottom
        ).asList().iterator()
        if (!paddingIterator.hasNext()) {
            throw NoSuchElementException()
        } else {
            var maxPadding = paddingIterator.next()
            while (paddingIterator.hasNext()) {
                val nextPadding = paddingIterator.next()
                maxPadding = max(maxPadding, nextPadding)
            }
            shadowRadius = maxPadding
            // Height 100 with top and bottom padding of 10 gives 40, so a cornerRadius of 60 is
            // cut to 40.
            halfHeight = (height - paddingTop - paddingBottom) / 2f
            if (halfHeight > 0f) {
                cornerRadius = min(cornerRadius, halfHeight)
                // A positive uniform radius overrides all four per-corner values; otherwise each
                // corner is clamped on its own.
                if (cornerRadius > 0) {
                    radiusTopLeft = cornerRadius
                    radiusBottomLeft = cornerRadius
                    radiusTopRight = cornerRadius
                    radiusBottomRight = cornerRadius
                } else {
                    radiusTopLeft = min(radiusTopLeft, halfHeight)
                    radiusBottomLeft = min(radiusBottomLeft, halfHeight)
                    radiusTopRight = min(radiusTopRight, halfHeight)
                    radiusBottomRight = min(radiusBottomRight, halfHeight)
                }
            } else if (cornerRadius > 0) {
                radiusTopLeft = cornerRadius
                radiusBottomLeft = cornerRadius
                radiusTopRight = cornerRadius
                radiusBottomRight = cornerRadius
            }
            clipPaths.clear()
            tempRect.setEmpty()

            // Each wedge starts at the padded corner point; arcTo then draws a line to the arc's
            // start and a 90° arc back toward the corner edges, and filling closes the shape. Here
            // the arc runs from the top point (270°) to the left point (180°).
            if (radiusTopLeft > 0) {
                topLeftPath.reset()
                topLeftPath.moveTo(paddingLeft, paddingTop)
                tempRect.set(
                    paddingLeft,
                    paddingTop,
                    paddingLeft + radiusTopLeft * 2,
                    paddingTop + radiusTopLeft * 2
                )
                topLeftPath.arcTo(tempRect, 270f, -90f)
                clipPaths.add(topLeftPath)
            }
            if (radiusBottomLeft > 0) {
                bottomLeftPath.reset()
                bottomLeftPath.moveTo(paddingLeft, (height - paddingBottom))
                tempRect.set(
                    paddingLeft,
                    (height - paddingBottom) - radiusBottomLeft * 2,
                    paddingLeft + radiusBottomLeft * 2,
                    (height - paddingBottom)
                )
                // From the left point (180°) of the circle, sweeping to its bottom (90°).
                bottomLeftPath.arcTo(tempRect, 180f, -90f)
                clipPaths.add(bottomLeftPath)

            }
            if (radiusTopRight > 0) {
                topRightPath.reset()
                topRightPath.moveTo((width - paddingRight), paddingTop)
                tempRect.set(
                    (width - paddingRight) - (radiusTopRight * 2),
                    paddingTop,
                    (width - paddingRight),
                    paddingTop + radiusTopRight * 2
                )
                // From the right point (0°) of the circle, sweeping to its top (270°).
                topRightPath.arcTo(tempRect, 0f, -90f)
                clipPaths.add(topRightPath)

            }
            if (radiusBottomRight > 0) {
                bottomRightPath.reset()
                bottomRightPath.moveTo((width - paddingRight), (height - paddingBottom))
                tempRect.set(
                    (width - paddingRight) - (radiusBottomRight * 2),
                    (height - paddingBottom) - (radiusBottomRight * 2),
                    (width - paddingRight),
                    (height - paddingBottom)
                )
                // From the bottom point (90°) of the circle, sweeping to its right (0°).
                bottomRightPath.arcTo(tempRect, 90f, -90f)
                clipPaths.add(bottomRightPath)

            }
            clipPath.reset()
            outlineRect.set(
                strokeInset,
                strokeInset,
                (width - strokeInset),
                (height - strokeInset)
            )
            clipPath.addRect(outlineRect, Path.Direction.CW)

            innerRect.set(
                paddingLeft + strokeInset,
                paddingTop + strokeInset,
                (width - paddingRight - strokeInset),
                (height - paddingBottom - strokeInset)
            )
            cornerRadii =
                floatArrayOf(
                    radiusTopLeft,
                    radiusTopLeft,
                    radiusTopRight,
                    radiusTopRight,
                    radiusBottomRight,
                    radiusBottomRight,
                    radiusBottomLeft,
                    radiusBottomLeft
                )
            // The counter-clockwise direction makes this rounded rectangle the hole in the clip
            // path.
            clipPath.addRoundRect(innerRect, cornerRadii, Path.Direction.CCW)
            shadowPaths.clear()
            shadowAlphas.clear()
            // Shadow outlines, fading out toward the view edge
            var i = shadowRadius.toInt();
            while (i >= 0) {
                // A new Path is allocated for each ring because the list keeps every ring.
                val shadowPath = Path()
                shadowRect.set(
                    (i + strokeInset),
                    (i + strokeInset),
                    (width - i - strokeInset),
                    (height - i - strokeInset)
                )
                shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW)
                shadowPaths.add(shadowPath)
                // Alpha scales linearly with the inset: with shadowRadius 12 and shadowAlpha 0.5,
                // i=12 gives 127, i=6 gives 63 and i=0 gives 0. With shadowRadius 0 the single
                // ring's value is 0/0, NaN, which toInt turns into 0.
                shadowAlphas.add((255 * shadowAlpha * i / shadowRadius).toInt())
                i--
            }
        }

    }
}
