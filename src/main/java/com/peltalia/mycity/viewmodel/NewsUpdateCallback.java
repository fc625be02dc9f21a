package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.news.NewsResponse;

import java.util.List;

/**
 * Result of the news request (NewsUpdateController).
 */
public interface NewsUpdateCallback {

    public void onSuccess(List<NewsResponse> newsResponses);

    public void onFailure(String message);
}
