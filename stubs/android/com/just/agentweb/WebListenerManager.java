// Stand-in for AgentWeb's WebListenerManager (com.just.agentweb): only used as a return type.
package com.just.agentweb;

public interface WebListenerManager {
}
