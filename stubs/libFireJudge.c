/* Stand-in for the game's native library (the Cocos2d-x engine and the game in C++, not rebuilt): it only has to load. */ int FireJudge_standIn = 1;
