/*
 * Generic server reply envelope that Gson fills with a success flag, code, message and a typed
 * body.
 */
package cn.com.norronix.danyang.api.type;

import com.google.gson.annotations.SerializedName;

public class Response<E> {
    public boolean success;
    @SerializedName("code")
    public String code;
    public String message;
    public E body;

    public Response(){}

    /**
     * Copies success and message from another response and swaps in a new body, for example to
     * change the body type. code is not copied and stays null.
     */
    public Response(Response response, E body){
        this.success = response.success;
        this.message = response.message;
        this.body = body;
    }

    public Response(boolean success, String message){
        this.success = success;
        this.message = message;
    }

    public Response(boolean success, String message, E body){
        this.success = success;
        this.message = message;
        this.body = body;
    }
}
