/*
 * Renders a list of settings rows for an AdapterView, where each row is either a switch or a
 * tappable text row with a right arrow. For each position, getView asks the Item for its view
 * type, then reuses the recycled view or builds a styled one through Item.textView.
 * Item.configureView then sets the label, the subclass state and a click listener. Each click
 * plays the click sound, runs the item's handler and then tells the BackupManager that data
 * changed.
 */
package de.raltatia.whatsinthefoto.settings

import android.app.backup.BackupManager
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.media.SoundAdapter

class SettingsItemAdapter(
        context: Context,
        private val sound: SoundAdapter,
        private val backupManager: BackupManager
) : ArrayAdapter<SettingsItemAdapter.Item>(context, 0) {

    /**
     * The private constructor lets only the nested Switch and Text extend Item. Their itemType
     * values 0 and 1 must stay below getViewTypeCount, because the list recycles views by this
     * number.
     */
    abstract class Item private constructor(
            val itemType: Int,
            @StringRes private val labelRes: Int
    ) {
        protected abstract fun textViewImpl(context: Context): TextView

        protected abstract fun configureViewImpl(context: Context, view: TextView)
        abstract fun onClick(view: TextView)

        /**
         * Builds the bare view through textViewImpl, then applies the shared padding, font,
         * colours, text size and shadow. The AbsListView layout params make each row fill the
         * list's width.
         */
        fun textView(context: Context) = textViewImpl(context).apply {
            context.resources.run {
                val padding = getDimensionPixelSize(R.dimen.gapBig)
                setPadding(padding, padding, padding, padding)
            }
            typeface = ResourcesCompat.getFont(context, R.font.museo_700)
            setBackgroundColor(context.resources.getColor(R.color.bgSettingsItem))

            setTextColor(context.resources.getColor(R.color.settingsText))
            // The size is given in pixels because the dimension has already been resolved to
            // pixels, so using SP here would scale it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.textSizeFrom72pt).toFloat())
            setShadowLayer(3f, 0f, 2f, context.resources.getColor(R.color.settingsTextShadow))

            layoutParams = AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Runs on every getView, including recycled views, so the label, the checked state and the
         * click listener are all overwritten each time rather than added to.
         */
        fun configureView(context: Context, view: TextView, sound: SoundAdapter, backupManager: BackupManager) {
            view.setText(labelRes)
            configureViewImpl(context, view)
            view.setOnClickListener {
                sound.click()
                onClick(view)
                // Called after onClick so that backup is requested once the handler has changed
                // the setting.
                backupManager.dataChanged()
            }
        }

        class Switch(
                @StringRes labelRes: Int,
                private val checkedPredicate: () -> Boolean,
                private val onClickListener: (SwitchCompat) -> Unit
        ) : Item(0, labelRes) {
            override fun textViewImpl(context: Context): SwitchCompat = SwitchCompat(context)

            /**
             * The cast relies on the list handing this item only views of type 0, which Switch
             * always creates as SwitchCompat.
             */
            override fun configureViewImpl(context: Context, view: TextView) {
                (view as SwitchCompat).isChecked = checkedPredicate()
            }

            override fun onClick(view: TextView) {
                onClickListener(view as SwitchCompat)
            }
        }

        class Text(
                @StringRes labelRes: Int,
                private val onClickListener: (TextView) -> Unit
        ) : Item(1, labelRes) {
            override fun textViewImpl(context: Context): TextView = TextView(context)

            override fun configureViewImpl(context: Context, view: TextView) {
                view.setCompoundDrawablesWithIntrinsicBounds(
                        /*left*/null,
                        /*top*/null,
                        /*right*/context.resources.getDrawable(R.drawable.ic_settings_arrow_right),
                        /*bottom*/null
                )
            }

            override fun onClick(view: TextView) {
                onClickListener(view)
            }
        }
    }

    /**
     * Matches the two itemType values, 0 for Switch and 1 for Text.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = nonNullItem(position).itemType

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = nonNullItem(position)
        // The list passes back only a convertView of the same view type, so a Switch row gets a
        // SwitchCompat and a Text row a plain TextView.
        val textView = convertView as? TextView ?: item.textView(context)
        // configureView returns Unit, so let hands back the configured textView instead.
        return item.configureView(context, textView, sound, backupManager).let { textView }
    }

    /**
     * checkNotNull throws IllegalStateException when getItem returns null for the position.
     */
    private fun nonNullItem(position: Int) = checkNotNull(getItem(position))
}
