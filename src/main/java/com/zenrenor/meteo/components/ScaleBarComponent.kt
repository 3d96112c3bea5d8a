/*
 * Builds an eleven-step scale bar labelled 1 to 11+ from ScaleBarItemComponent children, and lets
 * a caller choose one of two color schemes and mark one step. Construction inflates the layout,
 * then applies the colors and labels that both schemes share. setUvi or setPollution then colors
 * the remaining steps and shows or hides step 11. setSelected moves the single arrow. Every method
 * looks up each child by id on each call, so the inflated layout must contain item1 through item11
 * as ScaleBarItemComponent views, or the calls on the missing child will throw.
 */
package com.zenrenor.meteo.components

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.zenrenor.meteo.R

class ScaleBarComponent : LinearLayout {

    /**
     * Generates the one-, two- and three-argument constructors. The two-argument form is the one
     * that layout inflation calls when the bar is used in XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Uses the four-argument LinearLayout constructor, which exists only from API 21. TargetApi
     * keeps lint from flagging that call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes)

    // runs after the super call of every constructor
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true makes the scale_bar views children of this LinearLayout, which every
        // later findViewById here depends on.
        inflater.inflate(R.layout.scale_bar, this, true)
        // Colors set here are shared by both schemes. Items 3, 4, 5, 7, 10 and 11 keep their
        // layout color until setUvi or setPollution runs.
        setColors()
        setValues()
    }

    /**
     * Item 8 is recolored to the same dark_red by both scheme methods, so items 1, 2, 6 and 9 rely
     * on this call alone.
     */
    private fun setColors() {
        this.findViewById<ScaleBarItemComponent>(R.id.item1).setColor(ResourcesCompat.getColor(resources, R.color.green, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item2).setColor(ResourcesCompat.getColor(resources, R.color.green, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item6).setColor(ResourcesCompat.getColor(resources, R.color.dark_orange, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item8).setColor(ResourcesCompat.getColor(resources, R.color.dark_red, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item9).setColor(ResourcesCompat.getColor(resources, R.color.dark_red, null))
    }

    /**
     * Labels are written once here. Neither scheme method rewrites them.
     */
    private fun setValues() {
        this.findViewById<ScaleBarItemComponent>(R.id.item1).setValue("1")
        this.findViewById<ScaleBarItemComponent>(R.id.item2).setValue("2")
        this.findViewById<ScaleBarItemComponent>(R.id.item3).setValue("3")
        this.findViewById<ScaleBarItemComponent>(R.id.item4).setValue("4")
        this.findViewById<ScaleBarItemComponent>(R.id.item5).setValue("5")
        this.findViewById<ScaleBarItemComponent>(R.id.item6).setValue("6")
        this.findViewById<ScaleBarItemComponent>(R.id.item7).setValue("7")
        this.findViewById<ScaleBarItemComponent>(R.id.item8).setValue("8")
        this.findViewById<ScaleBarItemComponent>(R.id.item9).setValue("9")
        this.findViewById<ScaleBarItemComponent>(R.id.item10).setValue("10")
        this.findViewById<ScaleBarItemComponent>(R.id.item11).setValue("11+")
    }

    /**
     * Both scheme methods write items 3, 4, 5, 7, 8 and 10, so calling one after the other fully
     * replaces those colors. Only this method colors item 11.
     */
    fun setUvi() {
        this.findViewById<ScaleBarItemComponent>(R.id.item3).setColor(ResourcesCompat.getColor(resources, R.color.yellow, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item4).setColor(ResourcesCompat.getColor(resources, R.color.yellow, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item5).setColor(ResourcesCompat.getColor(resources, R.color.yellow, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item7).setColor(ResourcesCompat.getColor(resources, R.color.dark_orange, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item8).setColor(ResourcesCompat.getColor(resources, R.color.dark_red, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item10).setColor(ResourcesCompat.getColor(resources, R.color.dark_red, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item11).setColor(ResourcesCompat.getColor(resources, R.color.purple, null))
        // Item 11 is made visible only here. After setPollution it is GONE and drops out of the
        // layout.
        this.findViewById<ScaleBarItemComponent>(R.id.item11).setVisible(true)
    }

    /**
     * Leaves item 11's color untouched, so it stays purple if setUvi ran earlier, but the item is
     * hidden by the last line.
     */
    fun setPollution() {
        this.findViewById<ScaleBarItemComponent>(R.id.item3).setColor(ResourcesCompat.getColor(resources, R.color.green, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item4).setColor(ResourcesCompat.getColor(resources, R.color.dark_orange, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item5).setColor(ResourcesCompat.getColor(resources, R.color.dark_orange, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item7).setColor(ResourcesCompat.getColor(resources, R.color.dark_red, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item8).setColor(ResourcesCompat.getColor(resources, R.color.dark_red, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item10).setColor(ResourcesCompat.getColor(resources, R.color.purple, null))
        this.findViewById<ScaleBarItemComponent>(R.id.item11).setVisible(false)
    }

    /**
     * clearSelection runs first so that at most one arrow is visible. For example, setSelected(4)
     * hides all eleven arrows, then shows only item4's.
     */
    fun setSelected(selection: Int) {
        clearSelection()
        // Values outside 1 to 11, such as 0 or 12, reach else and leave every arrow hidden.
        // Selecting 11 while item 11 is GONE shows no arrow.
        when (selection) {
            1 -> this.findViewById<ScaleBarItemComponent>(R.id.item1).setItemSelected(true)
            2 -> this.findViewById<ScaleBarItemComponent>(R.id.item2).setItemSelected(true)
            3 -> this.findViewById<ScaleBarItemComponent>(R.id.item3).setItemSelected(true)
            4 -> this.findViewById<ScaleBarItemComponent>(R.id.item4).setItemSelected(true)
            5 -> this.findViewById<ScaleBarItemComponent>(R.id.item5).setItemSelected(true)
            6 -> this.findViewById<ScaleBarItemComponent>(R.id.item6).setItemSelected(true)
            7 -> this.findViewById<ScaleBarItemComponent>(R.id.item7).setItemSelected(true)
            8 -> this.findViewById<ScaleBarItemComponent>(R.id.item8).setItemSelected(true)
            9 -> this.findViewById<ScaleBarItemComponent>(R.id.item9).setItemSelected(true)
            10 -> this.findViewById<ScaleBarItemComponent>(R.id.item10).setItemSelected(true)
            11 -> this.findViewById<ScaleBarItemComponent>(R.id.item11).setItemSelected(true)
            else -> {}
        }
    }

    /**
     * Hides the arrow of all eleven items, including a hidden item 11, so no earlier selection
     * remains.
     */
    private fun clearSelection() {
        this.findViewById<ScaleBarItemComponent>(R.id.item1).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item2).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item3).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item4).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item5).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item6).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item7).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item8).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item9).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item10).setItemSelected(false)
        this.findViewById<ScaleBarItemComponent>(R.id.item11).setItemSelected(false)
    }

}
