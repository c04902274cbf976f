// Stand-in for the RongCloud IMKit extension module: no IM SDK can be had here; supplies the input bar's plugins.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * IMKit's interface also has init and emoticon methods.
 */
public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
