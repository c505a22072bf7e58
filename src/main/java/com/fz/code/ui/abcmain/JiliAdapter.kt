/*
 * Binds each JiliItem to its list row: name and description, a percentage progress bar with a raw
 * counter, a reward label styled by currency type, and a status-driven look for the row and its
 * action button. Every bind looks views up with findViewById, so each row layout must contain all
 * of these ids. Views change only inside a matched when branch. A currencyType other than 0 or 1,
 * or a status outside 1 to 4, therefore leaves whatever a recycled holder last showed.
 */
package com.fz.code.ui.abcmain

import android.graphics.Color
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.fz.code.R
import com.fz.code.repo.bean.JiliItem

import yuluyao.frog.CleanAdapter

class JiliAdapter(layouts: IntArray) : CleanAdapter<JiliItem>(layouts) {
    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This local data shadows the adapter's list of the same name, so from here on data means
        // the item at this position.
        val data = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_jili_name).text = data.name
        holder.itemView.findViewById<TextView>(R.id.tv_jili_desc).text = data.description
        // The ratio is scaled to 0–100 and truncated, so 3 of 8 gives 37.5 and is shown as 37. A
        // taskValue of 0 yields NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
        holder.itemView.findViewById<ProgressBar>(R.id.pro_jili).progress = (100f * data.taskProgress / data.taskValue).toInt()
        holder.itemView.findViewById<TextView>(R.id.tv_jili_progress).text = "${data.taskProgress}/${data.taskValue}"
        // Currency type 0 shows a whole-number amount, and type 1 shows two decimals with its own
        // background and icon.
        when (data.currencyType) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).setBackgroundResource(R.drawable.bg_jili_reward_coin)
                holder.itemView.findViewById<ImageView>(R.id.ic_jili_reward).setImageResource(R.drawable.ic_jili_reward_coin)
                // %.0f rounds half up, so 12.5 displays as 13. The coin value must be a Float or
                // Double, or String.format throws.
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).text = String.format("%.0f", data.coin)
            }

            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).setBackgroundResource(R.drawable.bg_jili_reward_rmb)
                holder.itemView.findViewById<ImageView>(R.id.ic_jili_reward).setImageResource(R.drawable.ic_jili_reward_rmb)
                // Two decimals, so 3.456 becomes 3.46; the default locale decides the decimal
                // separator.
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).text = String.format("%.2f", data.coin)
            }
        }
        // Statuses 1 and 2 share full opacity and an enabled button, differing only in button
        // background and label; statuses 3 and 4 dim the row.
        when (data.status) {
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_jili_name).setTextColor(Color.parseColor("#FF2D2A4D"))
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).alpha = 1f
                holder.itemView.findViewById<ImageView>(R.id.ic_jili_reward).alpha = 1f
                holder.itemView.findViewById<ProgressBar>(R.id.pro_jili).alpha = 1f
                holder.itemView.findViewById<TextView>(R.id.tv_jili_progress).alpha = 1f
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).setBackgroundResource(R.drawable.btn_gradient_red)
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).isEnabled = true
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).text = "去完成"
            }

            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_jili_name).setTextColor(Color.parseColor("#FF2D2A4D"))
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).alpha = 1f
                holder.itemView.findViewById<ImageView>(R.id.ic_jili_reward).alpha = 1f
                holder.itemView.findViewById<ProgressBar>(R.id.pro_jili).alpha = 1f
                holder.itemView.findViewById<TextView>(R.id.tv_jili_progress).alpha = 1f
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).setBackgroundResource(R.drawable.btn_gradient_green)
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).isEnabled = true
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).text = "领取"
            }

            // Both statuses render the same way: a grey name, the reward, icon, bar and counter at
            // 40% alpha, and a disabled button.
            3, 4 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_jili_name).setTextColor(Color.parseColor("#FF9394B2"))
                holder.itemView.findViewById<TextView>(R.id.tv_jili_reward).alpha = .4f
                holder.itemView.findViewById<ImageView>(R.id.ic_jili_reward).alpha = .4f
                holder.itemView.findViewById<ProgressBar>(R.id.pro_jili).alpha = .4f
                holder.itemView.findViewById<TextView>(R.id.tv_jili_progress).alpha = .4f
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).setBackgroundResource(R.drawable.btn_gradient_green)
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).isEnabled = false
                holder.itemView.findViewById<TextView>(R.id.btn_jili_get).text = "已领取"
            }
        }
    }
}
