-- Request script of the Lua game-data module. HomeActivity copies it to files/ on the first start;
-- the lol build runs no request through it.
return {}
