// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb): only its OpenOtherPageWays enum.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
