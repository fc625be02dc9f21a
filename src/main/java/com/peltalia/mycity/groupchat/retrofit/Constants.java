package com.peltalia.mycity.groupchat.retrofit;

public class Constants {

   public static final String BASE_URL = "http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":5000/api/v1/";

}
