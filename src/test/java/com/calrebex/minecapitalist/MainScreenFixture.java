package com.calrebex.minecapitalist;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts the game from the launcher, with fresh singletons and preferences. */
@RunWith(RobolectricTestRunner.class)
abstract class MainScreenFixture {
    GameHost host;
    MainActivityScroll main;
    BusinessManager manager;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        main = host.launch();
        manager = BusinessManager.getInstance();
    }

    @After
    public void stop() {
        host.stop();
    }
}
