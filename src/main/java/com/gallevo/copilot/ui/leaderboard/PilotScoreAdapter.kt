/*
 * Renders leaderboard entries as leader_board_item rows in list order, with each rank taken as the
 * position plus one. Every row also receives the current user id, AppUtils and the theme's
 * translucent primary colour, so the layout can style and format the row.
 */
package com.gallevo.copilot.ui.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.databinding.LeaderBoardItemBinding
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.onboarding.ui.DefaultAppTheme

/**
 * The list is used in the order given and is treated as already ranked. Nothing is sorted here.
 */
class PilotScoreAdapter(private val pilotScoreBoardList: List<LeaderBoardAdapterData>, private val userId: String?) :
    RecyclerView.Adapter<PilotScoreAdapter.PilotViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PilotViewHolder {
        val binding = DataBindingUtil.inflate<LeaderBoardItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.leader_board_item,
            parent,
            false
        )
        return PilotViewHolder(binding)
    }


    override fun getItemCount() = pilotScoreBoardList.size

    /**
     * Position 0 is bound as ranking 1, matching the userRank the fragment puts in the header.
     */
    override fun onBindViewHolder(holder: PilotViewHolder, position: Int) =
        holder.bind(pilotScoreBoardList[position], position + 1)

    inner class PilotViewHolder(val binding: LeaderBoardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(leaderBoardAdapterData: LeaderBoardAdapterData, ranking: Int) {
            binding.apply {
                this.appUtils = AppUtils
                this.leaderBoardDataModel = leaderBoardAdapterData
                // The adapter's userId is passed to every row so the layout can compare it with
                // the row's entry.
                this.userId = this@PilotScoreAdapter.userId
                this.cardBackgroundColor =  DefaultAppTheme.primaryColorAlpha
                this.ranking = ranking
            }

        }

    }
}
