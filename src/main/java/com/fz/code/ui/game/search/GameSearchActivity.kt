package com.fz.code.ui.game.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.game.manager.GameManager
import app.lib.core.game.manager.history.SearchHistoryStore
import com.fz.code.R
import com.fz.code.base.BaseActivity

/**
 * The game search: an empty query shows the hot games and the search history (GameSearchInputFragment), any other
 * query the games whose name holds it (GameSearchOuptputFragment). A query searched with the button or the
 * keyboard's search key, or picked from the history, goes first in the history.
 */
class GameSearchActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(GameSearchViewModel::class.java) }
    private val history by lazy { SearchHistoryStore(this) }
    private val searchText by lazy { findViewById<EditText>(R.id.et_search) }

    override fun getLayoutId() = R.layout.activity_game_search

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.hotSearchList.value = GameManager.hotGame
        viewModel.searchInput.value = history.list()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.search_container, GameSearchInputFragment(), INPUT)
                .add(R.id.search_container, GameSearchOuptputFragment(), OUTPUT)
                .commitNow()
        }
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                show(s.toString().trim())
            }
        })
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) submit()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<View>(R.id.tv_search).setOnClickListener { submit() }
        show(searchText.text.toString().trim())
    }

    /** Puts a query of the history into the search box and searches it. */
    fun fillText(text: String) {
        searchText.setText(text)
        searchText.setSelection(searchText.length())
        submit()
    }

    private fun submit() {
        val query = searchText.text.toString().trim()
        if (query.isEmpty()) return
        history.add(query)
        viewModel.searchInput.value = history.list()
    }

    private fun show(query: String) {
        if (query.isNotEmpty()) viewModel.search(query)
        val input = page(INPUT)
        val output = page(OUTPUT)
        supportFragmentManager.beginTransaction().apply {
            if (query.isEmpty()) show(input).hide(output) else hide(input).show(output)
        }.commitNowAllowingStateLoss()
    }

    private fun page(tag: String): Fragment = supportFragmentManager.findFragmentByTag(tag)!!

    companion object {
        private const val INPUT = "input"
        private const val OUTPUT = "output"
    }
}
