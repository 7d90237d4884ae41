/*
 * Keeps the shown directory in folder and its listing in folders, both shared with FolderAdapter.
 * open refills them and asks the adapter to redraw, and both the first screen and every tap go
 * through it. The adapter has to be set before the first open, which casts binding.list.adapter to
 * FolderAdapter.
 */
package com.jalralin.collagemaker.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.jalralin.collagemaker.databinding.ActivityFolderSelectorBinding
import com.jalralin.collagemaker.databinding.FolderListItemBinding
import java.io.File
import unnamed.PrefsHelper

/**
 * The save-folder picker, started from Settings for a result. It opens at the current save
 * folder and lists its folders, the parent first as ".."; a tap opens one, and OK returns the
 * folder shown as the result's "file".
 */
class FolderSelectorActivity : BaseActivity() {

    private lateinit var binding: ActivityFolderSelectorBinding
    private lateinit var folder: File
    private val folders = ArrayList<File>()

    override fun getPageName(): String {
        return "FolderSelectorActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFolderSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.filemanagerBack.setOnClickListener { finish() }
        binding.filemanagerOk.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("file", folder.absolutePath))
            finish()
        }
        binding.list.adapter = FolderAdapter()
        // Positions match folders directly, so position 0 is the parent whenever dir has one. At a
        // root such as / there is no parent, and position 0 is the first subfolder.
        binding.list.setOnItemClickListener { _, _, position, _ -> open(folders[position]) }
        open(File(PrefsHelper.getSavePath()))
    }

    private fun open(dir: File) {
        folder = dir
        folders.clear()
        dir.parentFile?.let { folders.add(it) }
        // listFiles gives null when dir is unreadable or not a folder, and then only the parent is
        // listed. Names are sorted ignoring case, so "b" comes after "A".
        dir.listFiles { file -> file.isDirectory && !file.isHidden }
            ?.sortedBy { it.name.lowercase() }?.let { folders.addAll(it) }
        binding.mPath.text = dir.absolutePath
        (binding.list.adapter as FolderAdapter).notifyDataSetChanged()
    }

    inner class FolderAdapter : BaseAdapter() {
        override fun getCount() = folders.size

        override fun getItem(position: Int) = folders[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = if (convertView == null) FolderListItemBinding.inflate(layoutInflater, parent, false)
            else FolderListItemBinding.bind(convertView)
            // File equality compares paths, so only the parent entry matches here; subfolders are
            // children of folder and never equal its parent.
            item.text.text = if (folders[position] == folder.parentFile) ".." else folders[position].name
            return item.root
        }
    }
}
