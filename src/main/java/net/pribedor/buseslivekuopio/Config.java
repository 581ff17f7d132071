package net.pribedor.buseslivekuopio;

public class Config {

    public final static String POLICY_URL = "https://buses.example/BusesLiveKuopio/";

    /**
     * Api serves trip requests over HTTPS and ApiWS streams positions; both use the same host and
     * port.
     */
    public final static String Api = "https://buses.example:5491";
    public final static String ApiWS = "wss://buses.example:5491";

}
