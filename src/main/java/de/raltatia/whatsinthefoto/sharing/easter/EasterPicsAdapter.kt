/*
 * Adapter that shows an array of asset names in a RecyclerView and leaves image loading for each
 * row to the onUpdateView callback. A click on a row goes from the holder's listener to
 * notifyPictureSelect. That method maps the position back to an asset name and passes it to the
 * delegate set through onAssetSelect. If no delegate is set, clicks do nothing.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import de.raltatia.whatsinthefoto.R

class EasterPicsAdapter(
    context: Context,
    private val onUpdateView: (String, ImageView) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var onAssetSelectDelegate: ((String) -> Unit)? = null
    private var stockPicAssets: Array<String> = emptyArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.view_stocksearch_item, parent, false)
        return StockPicViewHolder(layoutView, ::notifyPictureSelect)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates StockPicViewHolder.
        onUpdateView(stockPicAssets[position], (holder as StockPicViewHolder).stockPicView)
    }

    override fun getItemCount(): Int {
        return stockPicAssets.size
    }

    /**
     * Replaces the whole array by reference and redraws every row rather than diffing.
     */
    fun setStockPicAssets(stockPicAssets: Array<String>) {
        this.stockPicAssets = stockPicAssets
        notifyDataSetChanged()
    }

    val isEmpty: Boolean
        get() = stockPicAssets.isEmpty()

    fun onAssetSelect(onAssetSelectDelegate: (String) -> Unit) {
        this.onAssetSelectDelegate = onAssetSelectDelegate
    }

    private fun notifyPictureSelect(position: Int) {
        onAssetSelectDelegate?.invoke(stockPicAssets[position])
    }

    internal class StockPicViewHolder(
        itemView: View,
        onClickDelegate: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        val stockPicView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.stockPicView) }

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, so it follows the row's current
                // place in the adapter.
                onClickDelegate(adapterPosition)
            }
        }
    }
}
