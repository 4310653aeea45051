// Stand-in for Samsung's com.samsung.android.game.SemGameManager (is a game in the foreground).
// Plain Android does not tell one app about another's foreground game, so the answer is no.
package com.samsung.android.game;

public class SemGameManager {
    public boolean isForegroundGame() {
        return false;
    }
}
