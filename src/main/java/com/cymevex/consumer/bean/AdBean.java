/*
 * Holds one banner's picture URL and target URL, exposed by getters with no setters.
 */
package com.cymevex.consumer.bean;

public class AdBean {

    /**
     * pic : picture URL of the banner
     * url : page opened when the banner is tapped
     */

    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
