package com.evlebex.dlw.wangzu_user.ui.fragment;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * The help-desk chat screen shown by ChatActivity. Its arguments are the IntentBuilder extras
 * (service IM number, title, visitor info, queue), which ChatFragment reads.
 */
public class CustomChatFragment extends ChatFragment {
}
