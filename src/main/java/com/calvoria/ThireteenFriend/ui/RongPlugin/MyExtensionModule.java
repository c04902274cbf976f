/*
 * Replaces the default extension module's plugin list for every conversation type with a new list
 * that holds only an image plugin and a location plugin.
 */
package com.calvoria.ThireteenFriend.ui.RongPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule  extends DefaultExtensionModule{
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The list starts empty instead of coming from the parent's result, so only the plugins
        // added below appear, in this order.
        List<IPluginModule> modules = new ArrayList<>();

        modules.remove(new FilePlugin());
        modules.add(new ImagePlugin());
        modules.add(new DefaultLocationPlugin());

        return modules;
    }
}
