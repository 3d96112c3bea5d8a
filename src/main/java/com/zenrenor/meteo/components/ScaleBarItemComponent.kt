/*
 * Builds one step of the scale bar by inflating a layout with a color swatch, a number and an
 * arrow. It exposes setters that the parent bar calls to change each of these, plus the item's own
 * visibility.
 */
package com.zenrenor.meteo.components

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrenor.meteo.R

class ScaleBarItemComponent : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes)

    // runs after the super call of every constructor
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true puts the inflated views inside this LinearLayout, so the setters'
        // findViewById calls find them.
        inflater.inflate(R.layout.scale_bar_item, this, true)
    }

    fun setItemSelected(isSelected: Boolean) {
        // INVISIBLE rather than GONE keeps the arrow's space, so selecting an item does not shift
        // the layout.
        this.findViewById<ImageView>(R.id.arrowSelector).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    fun setColor(color: Int) {
        // Sets the swatch's background. color is a resolved color value, not a resource id.
        this.findViewById<View>(R.id.scaleColor).setBackgroundColor(color)
    }

    fun setValue(value: String) {
        this.findViewById<TextView>(R.id.scaleNumber).text = value
    }

    fun setVisible(isVisible: Boolean) {
        // GONE, unlike the arrow's INVISIBLE, removes the whole item from the layout so it takes
        // no space.
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
