/*
 * Marker interface with no members, implemented by the history presenters and by
 * TeamInfoPresenter.
 */
package com.pelrodex.lol.history.presenter;

public interface BasePresenter {

}
