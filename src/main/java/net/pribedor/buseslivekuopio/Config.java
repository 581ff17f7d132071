package net.pribedor.buseslivekuopio;

public class Config {

    public final static String POLICY_URL = "https://buses.example/BusesLiveKuopio/";

    /**
     * Api serves trip requests over HTTPS and ApiWS streams positions; both use the same host and
     * port. The system properties buses.api and buses.ws point them at another server.
     */
    public final static String Api = System.getProperty("buses.api", "https://buses.example:5491");
    public final static String ApiWS = System.getProperty("buses.ws", "wss://buses.example:5491");

}
