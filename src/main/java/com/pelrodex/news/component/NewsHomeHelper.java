/*
 * Static bridges from the news module to the home module's IHomeService, which is looked up
 * through RouterRegister by its simple class name on every call. When the service is not
 * registered, both methods do nothing, and the getter returns null rather than an empty list.
 */
package com.pelrodex.news.component;

import com.pelrodex.router.component.IHomeService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.entity.ChoiceGameBean;

import java.util.List;

public class NewsHomeHelper {

    public static List<ChoiceGameBean> getSelectedGames() {
        Object router = RouterRegister.getInstance().getService(IHomeService.class.getSimpleName());
        if (router == null) {
            return null;
        }
        IHomeService homeService = (IHomeService) router;
        return homeService.getSelectedGamesData();
    }

    public static void saveSelectedGames(List<ChoiceGameBean> data) {
        Object router = RouterRegister.getInstance().getService(IHomeService.class.getSimpleName());
        if (router == null) {
            return;
        }
        IHomeService homeService = (IHomeService) router;
        homeService.saveSelectedGamesData(data);
    }
}
