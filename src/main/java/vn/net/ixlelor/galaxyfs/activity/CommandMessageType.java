/*
 * Gives Gson the type jsonCommandMessage, through getType(), for decoding the commands that
 * CommandReceiver receives.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import vn.net.ixlelor.galaxyfs.lib_base.jsonCommandMessage;

class CommandMessageType extends TypeToken<jsonCommandMessage> {
    CommandReceiver pre = null;

    CommandMessageType(CommandReceiver parent) {
        pre = parent;
    }

}
