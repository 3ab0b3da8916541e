/*
 * Runs a full-screen Processing sketch on Android that plays Pong in several modes. The integer
 * field scene picks which screen draw() renders each frame. Screens hand over by setting projScene
 * and then either calling reset() directly or setting scene to 99, whose draw branch calls
 * reset(); reset() rebuilds the balls, paddles and power-ups and finally copies projScene into
 * scene. The inner ball, platform, powerUp and links classes read and write the outer fields
 * directly, so ball hits change scores, bounced and speed, and power-up pickups change the ball
 * list and paddle heights. Touches move paddles in surfaceTouchEvent, buttons are hit-tested
 * against mouseX and mouseY, and the high score is loaded in setup and stored every frame.
 */
package com.TalteTia.CrazyPong;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class pong extends PApplet {
    /**
     * Centre and size of the left arrow that lowers the score limit on the select screens; arrow2
     * raises it. The other arrows reuse these widths and heights: odd-numbered ones take arrow1w
     * and arrow1h when drawn, even-numbered ones take arrow2w and arrow2h.
     */
    float arrow1x, arrow1y, arrow1w, arrow1h;
    float arrow2x, arrow2y, arrow2w, arrow2h;
    /**
     * Left/right arrow pairs: 3 and 4 cycle crazyMode, 5 and 6 cycle aiMode on the AI select
     * screen, and 7 and 8 cycle the power-up shown on the how-to-play screen. Only centres are
     * stored; sizes come from arrow1 and arrow2.
     */
    float arrow3x, arrow3y, arrow4x, arrow4y, arrow5x, arrow5y, arrow6x, arrow6y, arrow7x, arrow7y, arrow8x, arrow8y;
    /**
     * Button centres, all sharing buttonw and buttonh. With rectMode(CENTER) set in setup, every
     * hit test checks the pointer against centre plus or minus half the size. Button 1 opens AI
     * play, 2 starts solo, 4 opens two-player, 5 opens how-to-play, and 3 is the Play or Main Menu
     * button on the select and result screens.
     */
    float button1x, button1y, button2x, button2y, button3x, button3y, button4x, button4y, button5x, button5y;
    /**
     * player1 is the left paddle (the AI's in AI games, mirrored to player2 in solo play) and
     * player2 the right one.
     */
    platform player1;
    platform player2;
    /**
     * Nine extra paddles per side, laid out in setup in a three-by-three grid. In the two-player
     * scene they follow the matching touch, and specialCollision bounces balls off them.
     */
    ArrayList<platform> platform1 = new ArrayList<platform>();
    ArrayList<platform> platform2 = new ArrayList<platform>();
    /**
     * False after every reset() until the first tap in a game scene; that tap launches the balls,
     * and only then can power-ups spawn.
     */
    boolean changed;
    /**
     * The ball bouncing behind the main menu, steered by aiMovement on both paddles.
     */
    ball menub;
    ArrayList<powerUp> powerups = new ArrayList<powerUp>();
    ArrayList<ball> balls = new ArrayList<ball>();
    int p1score = 0;
    int p2score = 0;
    /**
     * Incremented on every paddle hit in every mode, but shown only in solo play and zeroed by
     * each reset().
     */
    int soloscore = 0;
    boolean resetVal = false;
    /**
     * A match ends when either score equals this value. The select screens adjust it, and the
     * scene 99 pass puts it back to 5.
     */
    int scorelimit = 5;
    /**
     * Best solo score. Starts at 1 and is replaced by the stored value in loadData().
     */
    int highscore = 1;
    /**
     * 0 turns power-ups on in AI and two-player games (shown as "Crazy"); 1 turns them off. Solo
     * play spawns power-ups whatever the value.
     */
    int crazyMode = 0;
    boolean loop = true;
    /**
     * Multiplier applied to a ball's speed on every paddle hit; reset() sets it to 1.025.
     */
    float speedChange = 1.0125f;
    float last;
    /**
     * Screen codes: 0 splash, 99 reset-and-switch, 1 menu, 2 AI setup, 7 two-player setup, 3 solo
     * game, 6 AI game, 8 two-player game, 4 match result, 10 solo game over, 9 how to play, 11
     * paused.
     */
    int scene = 0;
    int x = 0;
    int y = 0;
    PFont font;
    PImage slowdown;
    PImage addBall;
    PImage removeBall;
    PImage expand;
    PImage shrink;
    float px, py;
    /**
     * start2 and begin2 drive the power-up spawn timer in powerup(): when start2 is true a new
     * countdown starts from begin2.
     */
    boolean start2 = true;
    float begin2;
    /**
     * Slowdown power-up state: startTime keeps its countdown running, timer asks powerup() to
     * restart the clock in start, and currentspd keeps the speed to restore.
     */
    boolean startTime = false;
    boolean timer;
    float start, currentspd;
    links rate;
    links share;
    PImage shareImg;
    PImage rateImg;
    PImage line;
    /**
     * resetPos makes the next AI prediction in the AI game default to mid-screen; calculate allows
     * one fresh prediction for the menu demo.
     */
    boolean resetPos, calculate;
    /**
     * Set by every paddle hit; the menu demo uses it to request a new prediction.
     */
    boolean bounced;
    /**
     * AI difficulty: 1 easy, 2 medium; any other value, including the initial 0, plays and
     * displays as hard.
     */
    int aiMode;
    /**
     * Last result of calculations(), as {predicted y, x}; only index 0 is read.
     */
    float[] val;
    float buttonw, buttonh, backbtnx, backbtny, backbtnw, backbtnh, pausebtnx, pausebtnx2, pausebtny, pausebtnh, pausebtnw;
    float unpausebtnx, unpausebtny, unpausebtnw, unpausebtnh, pmenubtnx, pmenubtny;
    /**
     * prevScene is the game scene to return to when leaving the pause screen. pSize is the pixel
     * side of power-up icons, 5% of display width.
     */
    int prevScene, pSize;
    PImage[] logo, pups;
    /**
     * The scene that reset() switches to once it has rebuilt the game state.
     */
    int projScene;
    /**
     * Stream of the sound currently playing; playSound stops it before starting the next one.
     */
    int streamId;
    Activity act;
    Context cont;
    SoundPool soundPool;
    HashMap<Object, Object> soundPoolMap;
    int boopH, boopL;
    AssetFileDescriptor afd1, afd2;
    /**
     * Seconds between the last power-up spawn check and the next spawn, redrawn at random between
     * 3 and 7.
     */
    float interval;
    boolean[] keys = new boolean[128];
    /**
     * Predicted y that AI-driven paddles move toward, taken from calculations().
     */
    float location;
    float pupTime;
    /**
     * Index, from 0 to 4, of the power-up icon and description shown on the how-to-play screen.
     */
    int pup;

    /**
     * Processing calls this once per frame. It stores the high score, then renders and updates
     * whichever screen scene names. Game scenes draw the scores, step each ball, draw the paddles,
     * then handle pause, AI, boundaries and power-ups in that order.
     */
    @Override
    public void draw() {
        // Writes the high score to preferences every frame, so a new solo best is saved as soon as
        // it is set; commit() blocks until the write finishes.
        saveData();
        if (scene == 0) {
            createLogo();
        } else if (scene == 99) {
            // Scene 99 is a one-frame transition. reset() sees scene still equal to 99, so it also
            // zeroes both match scores before jumping to projScene.
            scorelimit = 5;
            reset();
        } else if (scene == 1) {
            menu();
        } else if (scene == 2) {
            select();
        } else if (scene == 6) {
            // AI match: the player has the right paddle and aiMovement drives the left one.
            background(0);
            textSize(100);
            text(p1score, displayWidth / 10, displayHeight * 0.1f);
            text(p2score, (displayWidth / 10) * 9, displayHeight * 0.1f);
            // Each ball is tested for paddle and wall hits before it moves, and then checked for
            // leaving the screen. win() can call reset(), which rebuilds the ball list while this
            // loop is still running.
            for (int i = 0; i < balls.size(); i++) {
                ball b = balls.get(i);
                b.display();
                b.collisions();
                b.move();
                b.win();
            }

            // Dotted centre line, drawn after the balls and before the paddles.
            bkground();
            player1.display();
            player2.display();

            // pause() may switch scene to 11 here, but the rest of this frame still runs under the
            // game branch.
            pause();
            aiMovement();
            platBoundary();
            // Power-ups run only in crazy mode and only after the first tap has launched the
            // balls.
            if (crazyMode == 0) {
                if (changed == true) {
                    powerup();
                    for (int i = 0; i < powerups.size(); i++) {
                        powerUp c = powerups.get(i);
                        c.display();
                        boolean boosted = c.collisions();
                        // An icon that a ball has touched is removed at once, so its effect fires
                        // a single time.
                        if (boosted == true) {
                            powerups.remove(i);
                        }
                    }
                }
            }
        } else if (scene == 3) {
            // Solo game: both paddles share the right paddle's height, and a ball leaving the
            // screen ends the run through gameover() instead of scoring.
            background(0);
            textSize(100);
            text(soloscore, displayWidth / 3, displayHeight * 0.1f);
            for (int i = 0; i < balls.size(); i++) {
                ball b = balls.get(i);
                b.display();
                b.collisions();
                b.move();
                b.gameover();
            }
            bkground();
            player1.display();
            player2.display();
            pause();
            // Copies the touch-driven right paddle onto the left one, so a single finger guards
            // both sides.
            player1.y = player2.y;
            platBoundary();
            // Solo play ignores crazyMode and always spawns power-ups once the ball is launched.
            if (changed == true) {
                powerup();
                for (int i = 0; i < powerups.size(); i++) {
                    powerUp c = powerups.get(i);
                    c.display();
                    boolean boosted = c.collisions();
                    if (boosted == true) {
                        powerups.remove(i);
                    }
                }
            }
        } else if (scene == 10) {
            // Solo game-over screen, showing the run's score and the saved best.
            background(0);
            textSize(60);
            text("GAMEOVER!", displayWidth / 2, (displayHeight / 2) * 0.5f);
            text("YOUR SCORE: " + soloscore, displayWidth / 2, (displayHeight / 2));
            text("HIGH SCORE: " + highscore, displayWidth / 2, (displayHeight / 2) * 1.25f);
            fill(0);
            stroke(255);
            rect(button3x, button3y, buttonw, buttonh);
            fill(255);
            textSize(48);
            text("Main Menu", button3x, button3y);
            rate.display();
            text("Rate the game!", rate.x, rate.y + displayWidth * 0.1f);

            share.display();
            text("Follow our facebook!", share.x, share.y + displayWidth * 0.1f);
            // The Main Menu button is checked each frame against the last pointer position rather
            // than in mousePressed, so returning to the menu takes effect on the next draw.
            if (mouseX < button3x + buttonw / 2 && mouseX > button3x - buttonw / 2 && mouseY < button3y + buttonh / 2 && mouseY > button3y - buttonh / 2) {
                projScene = 1;
                scene = 99;
            }
        } else if (scene == 4) {
            // Match result screen for AI and two-player games.
            background(0);
            textSize(60);
            // projScene is still 6 after a game against the AI, where the player has the right paddle.
            if (projScene == 6) {
                if (p1score > p2score) {
                    text("YOU LOST!", displayWidth / 2, (displayHeight / 2) * 0.5f);
                } else {
                    text("YOU WON!", displayWidth / 2, (displayHeight / 2));
                }
            } else {
                if (p1score > p2score) {
                    text("Player 1 Won!", displayWidth / 2, (displayHeight / 2) * 0.5f);
                } else {
                    text("Player 2 Won!", displayWidth / 2, (displayHeight / 2));
                }
            }


            fill(0);
            stroke(255);
            rect(button3x, button3y, buttonw, buttonh);
            fill(255);
            textSize(48);
            text("Main Menu", button3x, button3y);

            rate.display();
            text("Rate the game!", rate.x, rate.y + (displayWidth * 0.1f));
            share.display();
            text("Follow our facebook!", share.x, share.y + (displayWidth * 0.1f));

            // Same per-frame Main Menu check as on the solo game-over screen: projScene 1 through
            // scene 99 returns to the menu with scores cleared.
            if (mouseX < button3x + buttonw / 2 && mouseX > button3x - buttonw / 2 && mouseY < button3y + buttonh / 2 && mouseY > button3y - buttonh / 2) {

                projScene = 1;
                scene = 99;

            }
        } else if (scene == 7) {
            // The two-player setup screen reuses select(), which hides the AI difficulty row when
            // scene is 7.
            select();
        } else if (scene == 8) {
            // Two-player match: each half of the screen drives its own paddle through
            // surfaceTouchEvent, and the pause button is drawn on both sides.
            background(0);
            textSize(100);
            text(p1score, displayWidth / 10, displayHeight * 0.1f);
            text(p2score, (displayWidth / 10) * 9, displayHeight * 0.1f);

            bkground();
            player1.display();
            player2.display();

            pause();
            // Unlike the AI and solo scenes, balls move before their hits are tested here.
            for (int i = 0; i < balls.size(); i++) {
                ball b = balls.get(i);
                b.display();
                b.move();
                b.win();
                b.collisions();
            }
            if (crazyMode == 0) {
                if (changed == true) {
                    powerup();
                    for (int i = 0; i < powerups.size(); i++) {
                        powerUp c = powerups.get(i);
                        c.display();
                        boolean boosted = c.collisions();
                        if (boosted == true) {
                            powerups.remove(i);
                        }
                    }
                }
            }


            platBoundary();
        } else if (scene == 9) {
            howtoplayscreen();
        } else if (scene == 11) {
            // Paused overlay: balls and paddles are drawn but move() is never called, so
            // everything stays still until unpause() restores prevScene.
            background(0);
            textSize(100);
            // prevScene tells whether the paused game was a two-score match or a solo run, so the
            // matching score is shown.
            if (prevScene == 6 || prevScene == 8) {
                text(p1score, displayWidth / 10, displayHeight * 0.1f);
                text(p2score, (displayWidth / 10) * 9, displayHeight * 0.1f);
            } else {
                text(soloscore, displayWidth / 2, displayHeight * 0.1f);
            }
            for (int i = 0; i < balls.size(); i++) {
                ball b = balls.get(i);
                b.display();
                b.collisions();
                b.win();
            }
            player1.display();
            player2.display();
            unpause(prevScene);
            platBoundary();
            // Existing power-up icons stay visible and can still be picked up, but powerup() is
            // not called, so none spawn and the slowdown countdown does not advance.
            if (crazyMode == 0) {
                for (int i = 0; i < powerups.size(); i++) {
                    powerUp c = powerups.get(i);
                    c.display();
                    boolean boosted = c.collisions();
                    if (boosted == true) {
                        powerups.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Moves paddles from every active touch pointer on all screens except the menu. A touch counts
     * only when it lies on the paddle's half of the screen, within 200 px vertically of the
     * paddle's current centre, and far enough from the top and bottom for the whole paddle to fit.
     * The 200 px window means a finger must start near the paddle, and a drag that jumps more than
     * 200 px between events loses it.
     */
    @Override
    public boolean surfaceTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (scene != 1) {
            for (int i = 0; i < pointerCount; i++) {
                // In solo and AI games only the right paddle answers touches; solo play then
                // mirrors it onto the left paddle in draw().
                if (scene == 3 || scene == 6) {
                    if (event.getX(i) > displayWidth / 2 && abs(event.getY(i) - player2.y) <= 200 && event.getY(i) < displayHeight - player2.h / 2 && event.getY(i) > player1.h / 2) {
                        player2.y = event.getY(i);
                    }
                } else if (scene == 8) {
                    if (event.getX(i) < displayWidth / 2 && abs(event.getY(i) - player1.y) <= 200 && event.getY(i) < displayHeight - player1.h / 2 && event.getY(i) > player1.h / 2) {
                        player1.y = event.getY(i);
                        // The left side's extra paddles follow the same finger by row: type 1 sits
                        // displayHeight/6 below the touch, type 2 on it and type 3 above. On a
                        // 1080 px tall screen a touch at 500 puts them at 680, 500 and 320.
                        for (int k = 0; k < platform1.size(); k++) {
                            platform p = platform1.get(k);
                            if (p.type == 1) {
                                p.y = displayHeight / 6 + event.getY(i);
                            } else if (p.type == 2) {
                                p.y = event.getY(i);
                            } else {
                                p.y = event.getY(i) - displayHeight / 6;
                            }
                        }
                    } else if (event.getX(i) > displayWidth / 2 && abs(event.getY(i) - player2.y) <= 200 && event.getY(i) < displayHeight - player2.h / 2 && event.getY(i) > player2.h / 2) {
                        player2.y = event.getY(i);
                        // The right side's extra paddles follow the right finger with the same row
                        // offsets as the left side.
                        for (int k = 0; k < platform2.size(); k++) {
                            platform p = platform2.get(k);
                            if (p.type == 1) {
                                p.y = displayHeight / 6 + event.getY(i);
                            } else if (p.type == 2) {
                                p.y = event.getY(i);
                            } else {
                                p.y = event.getY(i) - displayHeight / 6;
                            }
                        }
                    }
                }
            }
        }
        // Passing the event on keeps Processing updating mouseX and mouseY and calling
        // mousePressed, which every button check depends on.
        return super.surfaceTouchEvent(event);
    }

    /**
     * Draws the how-to-play screen with a back arrow and a power-up browser. Arrows 7 and 8 change
     * pup in mousePressed, and this method shows pups[pup] with its description. The back arrow is
     * hit-tested every frame against the last pointer position.
     */
    public void howtoplayscreen() {
        background(0);
        fill(255);
        textSize(48);
        text("Back", displayWidth / 5.75f, displayHeight / 8.25f);
        fill(0);
        stroke(255);
        fill(255);
        triangle(backbtnx - backbtnw / 2, backbtny, backbtnx + backbtnw / 2, backbtny - backbtnh / 2, backbtnx + backbtnw / 2, backbtny + backbtnh / 2);
        textSize(60);
        text("HOW TO PLAY", displayWidth / 2, (displayHeight / 2) * 0.25f);
        textSize(32);
        text("SINGLE PLAYER: DRAG THE RIGHT PLATFORM TO MOVE BOTH", displayWidth / 2, (displayHeight / 2) * 0.5f);
        text("TWO PLAYER: PLAYER ONE DRAG THE LEFT PLATFORM, PLAYER TWO DRAG THE RIGHT PLATFORM", displayWidth / 2, (displayHeight / 2) * 0.75f);
        text("PLAY AGAINST AI: DRAG THE RIGHT PLATFORM AND PLAY AGAINST AN AI", displayWidth / 2, (displayHeight / 2));
        text("CRAZY MODE: ENABLE POWERUPS (SLOWDOWN, PLATFORM SIZE CHANGE, ETC.)", displayWidth / 2, (displayHeight / 2) * 1.25f);
        text("POWER UPS:", (displayWidth / 2) * 0.88f, (displayHeight / 2) * 1.5f);

        fill(0);
        stroke(255);
        fill(255);

        triangle(arrow7x - arrow1w / 2, arrow7y, arrow7x + arrow1w / 2, arrow7y - arrow1h / 2, arrow7x + arrow1w / 2, arrow7y + arrow1h / 2);

        fill(0);
        stroke(255);
        fill(255);

        triangle(arrow8x + arrow2w / 2, arrow8y, arrow8x - arrow2w / 2, arrow8y - arrow2h / 2, arrow8x - arrow2w / 2, arrow8y + arrow2h / 2);
        // The icon is drawn 3.8% of display width square, about 73 px on a 1920 px wide screen,
        // between the two browser arrows.
        image(pups[pup], 1.2031f * (displayWidth / 2), 1.399f * (displayHeight / 2), 0.038f * displayWidth, 0.038f * displayWidth);
        if (pup == 0) {
            text("SHRINK: PERMANENTLY SHRINKS THE PLATFORM'S SIZE", displayWidth / 2, (displayHeight / 2) * 1.75f);
        } else if (pup == 1) {
            text("EXPAND: PERMANENTLY ENLARGES THE PLATFORM'S SIZE", displayWidth / 2, (displayHeight / 2) * 1.75f);
        } else if (pup == 2) {
            text("REMOVE: PERMANENTLY REMOVES A BALL", displayWidth / 2, (displayHeight / 2) * 1.75f);
        } else if (pup == 3) {
            text("DUPLICATE: PERMANENTLY ADDS A BALL", displayWidth / 2, (displayHeight / 2) * 1.75f);
        } else {
            text("SPEED: INCREASES THE SPEED TEMPORARILY FOR 10 SECONDS", displayWidth / 2, (displayHeight / 2) * 1.75f);
        }

        // Back returns to the menu through scene 99, which also resets the score limit to 5.
        if (mouseX < backbtnx + backbtnw / 2 && mouseX > backbtnx - backbtnw / 2 && mouseY < backbtny + backbtnh / 2 && mouseY > backbtny - backbtnh / 2) {
            projScene = 1;
            scene = 99;
        }
    }

    /**
     * Draws the two-bar pause button at two-thirds of the width, plus a second one at one-third in
     * the two-player scene, so either player can pause. A press remembers the current scene in
     * prevScene and switches to 11.
     */
    @Override
    public void pause() {
        rect(pausebtnx - (displayWidth * 0.0088f), pausebtny, pausebtnw, pausebtnh);
        rect(pausebtnx + (displayWidth * 0.0088f), pausebtny, pausebtnw, pausebtnh);
        if (scene == 8) {
            rect(pausebtnx2 - (displayWidth * 0.0088f), pausebtny, pausebtnw, pausebtnh);
            rect(pausebtnx2 + (displayWidth * 0.0088f), pausebtny, pausebtnw, pausebtnh);
            // The hit box extends 0.0157 of display width beyond each bar's centre, plus half a
            // bar width, so both bars and the gap between them count. On a 1920 px wide screen
            // that is about 30 px either side of the button centre, plus the half bar width.
            if (mouseX < pausebtnx2 + (displayWidth * 0.0157f) + pausebtnw / 2 && mouseX > pausebtnx2 - (displayWidth * 0.0157f) - pausebtnw / 2 && mouseY < pausebtny + pausebtnh / 2 && mouseY > pausebtny - pausebtnh / 2) {
                prevScene = scene;
                scene = 11;
            }
        }
        if (mouseX < pausebtnx + (displayWidth * 0.0157f) + pausebtnw / 2 && mouseX > pausebtnx - (displayWidth * 0.0157f) - pausebtnw / 2 && mouseY < pausebtny + pausebtnh / 2 && mouseY > pausebtny - pausebtnh / 2) {
            prevScene = scene;
            scene = 11;
        }
    }


    /**
     * Draws the paused overlay with a resume triangle and a Main Menu button. The scene parameter
     * hides the field, so this.scene is the screen being changed and scene is the game to go back
     * to. Main Menu goes through scene 99, which clears scores; resume restores the saved game
     * scene as it was.
     */
    public void unpause(int scene) {
        text("Paused", displayWidth / 2, (displayHeight) * 0.4f);

        fill(255);

        triangle(unpausebtnx + unpausebtnw / 2, unpausebtny, unpausebtnx - unpausebtnw / 2, unpausebtny - unpausebtnh / 2, unpausebtnx - unpausebtnw / 2, unpausebtny + unpausebtnh / 2);
        fill(0);
        stroke(255);
        rect(pmenubtnx, pmenubtny, buttonw, buttonh);
        fill(255);
        textSize(48);
        text("Main Menu", pmenubtnx, pmenubtny);
        if (mouseX < pmenubtnx + buttonw / 2 && mouseX > pmenubtnx - buttonw / 2 && mouseY < pmenubtny + buttonh / 2 && mouseY > pmenubtny - buttonh / 2) {
            projScene = 1;
            this.scene = 99;
        }
        if (mouseX < unpausebtnx + unpausebtnw / 2 && mouseX > unpausebtnx - unpausebtnw / 2 && mouseY < unpausebtny + unpausebtnh / 2 && mouseY > unpausebtny - unpausebtnh / 2) {
            this.scene = scene;
        }
    }

    /**
     * Draws the main menu over a self-playing demo: menub bounces between two paddles steered by
     * aiMovement, and gameover() recentres it whenever it leaves the screen. Presses on the four
     * buttons are handled in mousePressed, not here.
     */
    public void menu() {
        background(0);
        menub.display();
        menub.move();
        menub.collisions();
        menub.gameover();
        player2.display();
        player1.display();
        aiMovement();
        platBoundary();
        textAlign(CENTER);
        textSize(128);
        text("CRAZY PONG", displayWidth / 2, (displayHeight / 2) * 0.5f);
        fill(0);
        stroke(255);
        rect(button1x, button1y, buttonw, buttonh);
        rect(button2x, button2y, buttonw, buttonh);
        rect(button4x, button4y, buttonw, buttonh);
        rect(button5x, button5y, buttonw, buttonh);
        fill(255);
        textSize(48);
        text("Play against ai", button1x, button1y);
        text("Play solo", button2x, button2y);
        text("Two Player", button4x, button4y);
        text("How to Play", button5x, button5y);
    }

    /**
     * Draws the setup screen shared by AI and two-player games: crazy mode, score limit and, only
     * for scene 2, AI difficulty. The arrows themselves are handled in mousePressed. Play and Back
     * are checked here each frame.
     */
    public void select() {
        background(0);
        textAlign(CENTER);
        fill(255);
        text("Back", displayWidth / 5.75f, displayHeight / 8.25f);
        fill(0);
        stroke(255);
        fill(255);
        triangle(backbtnx - backbtnw / 2, backbtny, backbtnx + backbtnw / 2, backbtny - backbtnh / 2, backbtnx + backbtnw / 2, backbtny + backbtnh / 2);
        fill(255);
        text("Crazy Mode", displayWidth / 2, (displayHeight / 2) * 0.6f);
        fill(0);
        stroke(255);
        fill(255);
        triangle(arrow3x - arrow1w / 2, arrow3y, arrow3x + arrow1w / 2, arrow3y - arrow1h / 2, arrow3x + arrow1w / 2, arrow3y + arrow1h / 2);
        fill(0);
        stroke(255);
        fill(255);
        triangle(arrow4x + arrow2w / 2, arrow4y, arrow4x - arrow2w / 2, arrow4y - arrow2h / 2, arrow4x - arrow2w / 2, arrow4y + arrow2h / 2);
        // crazyMode 0 is labelled "Crazy" and 1 "Normal"; mousePressed keeps it within those two
        // values.
        if (crazyMode == 0) {
            text("Crazy", displayWidth * 0.763f, (displayHeight / 2) * 0.59f);
        } else if (crazyMode == 1) {
            text("Normal", displayWidth * 0.763f, (displayHeight / 2) * 0.59f);
        }
        fill(255);
        text("Select scrore limit: ", displayWidth / 2, displayHeight / 2);
        text(scorelimit, displayWidth * 0.763f, displayHeight / 2);

        fill(0);
        stroke(255);
        fill(255);

        triangle(arrow1x - arrow1w / 2, arrow1y, arrow1x + arrow1w / 2, arrow1y - arrow1h / 2, arrow1x + arrow1w / 2, arrow1y + arrow1h / 2);
        fill(0);
        stroke(255);
        fill(255);

        triangle(arrow2x + arrow2w / 2, arrow2y, arrow2x - arrow2w / 2, arrow2y - arrow2h / 2, arrow2x - arrow2w / 2, arrow2y + arrow2h / 2);

        fill(0);
        stroke(255);
        rect(button3x, button3y, buttonw, buttonh);
        fill(255);
        textSize(48);
        text("Play", button3x, button3y);
        if (scene == 2) {
            fill(255);
            text("Ai Difficulty:", displayWidth / 2, (displayHeight / 2) * 0.3f);
            fill(0);
            stroke(255);
            fill(255);
            triangle(arrow5x - arrow1w / 2, arrow5y, arrow5x + arrow1w / 2, arrow5y - arrow1h / 2, arrow5x + arrow1w / 2, arrow5y + arrow1h / 2);
            fill(0);
            stroke(255);
            fill(255);
            triangle(arrow6x + arrow2w / 2, arrow6y, arrow6x - arrow2w / 2, arrow6y - arrow2h / 2, arrow6x - arrow2w / 2, arrow6y + arrow2h / 2);
            if (aiMode == 1) {
                text("Easy", displayWidth * 0.763f, (displayHeight / 2) * 0.265f);
            } else if (aiMode == 2) {
                text("Medium", displayWidth * 0.763f, (displayHeight / 2) * 0.265f);
            } else {
                text("Hard", displayWidth * 0.763f, (displayHeight / 2) * 0.265f);
            }
        }

        // Play calls reset() directly, so p1score and p2score are not cleared here; they still
        // hold the zeros set when the menu was last entered through scene 99.
        if (mouseX < button3x + buttonw / 2 && mouseX > button3x - buttonw / 2 && mouseY < button3y + buttonh / 2 && mouseY > button3y - buttonh / 2) {
            if (scene == 7) {
                projScene = 8;
                reset();
            } else {
                projScene = 6;
                reset();
            }
        } else if (mouseX < backbtnx + backbtnw / 2 && mouseX > backbtnx - backbtnw / 2 && mouseY < backbtny + backbtnh / 2 && mouseY > backbtny - backbtnh / 2) {
            projScene = 1;
            scene = 99;
        }
    }

    /**
     * Handles discrete taps: setup and how-to-play arrows, launching the balls on the first tap of
     * a game, menu buttons, and the icon links on result screens. Arrow checks form one else-if
     * chain, so a tap changes at most one setting.
     */
    @Override
    public void mousePressed() {
        if ((scene == 2 || scene == 7) && mouseX < arrow1x + arrow1w / 2 && mouseX > arrow1x - arrow1w / 2 && mouseY < arrow1y + arrow1h / 2 && mouseY > arrow1y - arrow1h / 2) {
            // The score limit never drops below 0 and has no upper cap.
            if (scorelimit > 0) {
                scorelimit--;
            }
        } else if ((scene == 2 || scene == 7) && mouseX < arrow2x + arrow2w / 2 && mouseX > arrow2x - arrow2w / 2 && mouseY < arrow2y + arrow2h / 2 && mouseY > arrow2y - arrow2h / 2) {
            scorelimit++;
        } else if ((scene == 2 || scene == 7) && mouseX < arrow3x + arrow1w / 2 && mouseX > arrow3x - arrow1w / 2 && mouseY < arrow3y + arrow1h / 2 && mouseY > arrow3y - arrow1h / 2) {
            // crazyMode wraps between 0 and 1 in both directions.
            crazyMode--;
            if (crazyMode < 0) {
                crazyMode = 1;
            }
        } else if ((scene == 2 || scene == 7) && mouseX < arrow4x + arrow2w / 2 && mouseX > arrow4x - arrow2w / 2 && mouseY < arrow4y + arrow2h / 2 && mouseY > arrow4y - arrow2h / 2) {
            crazyMode++;
            if (crazyMode > 1) {
                crazyMode = 0;
            }
        } else if (scene == 2 && mouseX < arrow5x + arrow2w / 2 && mouseX > arrow5x - arrow2w / 2 && mouseY < arrow5y + arrow2h / 2 && mouseY > arrow5y - arrow2h / 2) {
            // Decrementing wraps from below 0 to 3, so 0 can be reached: starting at 1, two left
            // presses give 0 and then 3, and the right arrow wraps past 3 back to 1.
            aiMode--;
            if (aiMode < 0) {
                aiMode = 3;
            }
        } else if (scene == 2 && mouseX < arrow6x + arrow2w / 2 && mouseX > arrow6x - arrow2w / 2 && mouseY < arrow6y + arrow2h / 2 && mouseY > arrow6y - arrow2h / 2) {
            aiMode++;
            if (aiMode > 3) {
                aiMode = 1;
            }
        } else if (scene == 9 && mouseX < arrow7x + arrow2w / 2 && mouseX > arrow7x - arrow2w / 2 && mouseY < arrow7y + arrow2h / 2 && mouseY > arrow7y - arrow2h / 2) {
            // pup cycles through 0 to 4, one value per entry in pups.
            pup--;
            if (pup < 0) {
                pup = 4;
            }
        } else if (scene == 9 && mouseX < arrow8x + arrow2w / 2 && mouseX > arrow8x - arrow2w / 2 && mouseY < arrow8y + arrow2h / 2 && mouseY > arrow8y - arrow2h / 2) {
            pup++;
            if (pup > 4) {
                pup = 0;
            }
        }
        // The first tap in a game scene sends every ball left at 0.8% of display width per frame
        // before its speed factor, for example -15.36 px on a 1920 px wide screen. This check runs
        // before the menu buttons, so the tap that starts a solo game does not also launch its
        // ball.
        if (scene == 6 || scene == 3 || scene == 8) {
            if (changed == false) {
                changed = true;
                for (int i = 0; i < balls.size(); i++) {
                    ball b = balls.get(i);
                    b.dx = -displayWidth * 0.008f;
                }
            }
        }

        if (scene == 1) {
            if (mouseX < button1x + buttonw / 2 && mouseX > button1x - buttonw / 2 && mouseY < button1y + buttonh / 2 && mouseY > button1y - buttonh / 2) {
                // AI play first opens its setup screen; solo play skips setup and starts at once
                // through reset().
                scene = 2;
            } else if (mouseX < button2x + buttonw / 2 && mouseX > button2x - buttonw / 2 && mouseY < button2y + buttonh / 2 && mouseY > button2y - buttonh / 2) {
                projScene = 3;
                reset();
            } else if (mouseX < button4x + buttonw / 2 && mouseX > button4x - buttonw / 2 && mouseY < button4y + buttonh / 2 && mouseY > button4y - buttonh / 2) {
                scene = 7;
            } else if (mouseX < button5x + buttonw / 2 && mouseX > button5x - buttonw / 2 && mouseY < button5y + buttonh / 2 && mouseY > button5y - buttonh / 2) {
                scene = 9;
            }
        }
        // On either result screen both the rate icon and the share icon open the same web address
        // in a browser.
        if (scene == 4 || scene == 10) {
            if (mouseX > share.x - share.w / 2 && mouseX < share.x + share.w / 2 && mouseY > share.y - share.h / 2 && mouseY < share.y + share.h / 2) {
                link("https://studio.example/follow/");
            } else if (mouseX > rate.x - rate.w / 2 && mouseX < rate.x + rate.w / 2 && mouseY > rate.y - rate.h / 2 && mouseY < rate.y + rate.h / 2) {
                link("https://studio.example/follow/");
            }
        }
    }

    /**
     * Processing on Android takes the screen mode from settings(); P2D selects its OpenGL
     * renderer.
     */
    @Override
    public void settings() {
        fullScreen(P2D);
    }

    /**
     * Stops the previous effect first, so only one sound plays at a time. It plays at full volume
     * on both channels, priority 1, with no loop and normal rate. Callers pass 1 for paddle hits
     * and 2 for wall bounces.
     */
    public void playSound(int id) {
        soundPool.stop(streamId);
        streamId = soundPool.play(id, 1, 1, 1, 0, 1);
    }

    public void bkground() {
        // One square dot every 1/18 of the screen height down the centre. On a 1080 px tall screen
        // that is a dot every 60 px from 60 to 1020, 17 dots, each about 20 px wide on a 1920 px
        // wide screen.
        for (float y = displayHeight * 0.055555556f; y < displayHeight; y += (displayHeight * 0.055555556f)) {
            rect(displayWidth / 2, y, displayWidth * 0.010416667f, displayWidth * 0.010416667f);
        }
    }

    // Predicts where the ball will cross the paddle line; returns {y, x}.
    public float[] calculations() {
        // Needs at least one ball in balls even when predicting for the menu ball, because ball 0
        // is fetched first; reset() always leaves one. In the AI game the target becomes the
        // leftmost ball moving left, or ball 0 if no later ball is further left and moving left.
        ball testB = balls.get(0);
        float xa = 0, ya = 0;
        if (scene == 6) {
            for (int i = 0; i < balls.size(); i++) {
                ball testB2 = balls.get(i);
                if (testB2.x < testB.x && testB2.dx < 0) {
                    testB = testB2;
                }
            }

            // Right after a reset the prediction defaults to mid-screen. A moving-left ball
            // overwrites it below, so the default only holds while the ball is still at rest.
            if (resetPos == true) {
                ya = displayHeight / 2;
                resetPos = false;
            }

            // Extends the ball's line to x = 0, where the intercept is y - (dy/dx)·x. If that
            // lands above the top, xa becomes where the ball meets y = 0 and ya its mirrored drop
            // over the rest of the way, folded back once more if it passes the bottom. Example:
            // x=1000, y=100, dx=-10, dy=-5 gives intercept -400, xa = 800 and ya = 400 on a 1080
            // px tall screen.
            if (testB.dx < 0) {
                if (((testB.dy / testB.dx) * -(testB.x) + testB.y) < 0) {
                    xa = testB.x - (((testB.y * testB.dx) / testB.dy));
                    ya = (-(testB.dy / testB.dx)) * -xa;
                    if (((-(testB.dy / testB.dx)) * -(xa)) > displayHeight) {
                        ya = displayHeight - (ya - displayHeight);
                    }
                } else if (((testB.dy / testB.dx) * -(testB.x) + testB.y) > displayHeight) {
                    // Mirror of the top case for a line that would leave through the bottom: xa is
                    // where the ball reaches y = displayHeight, and ya is measured back up from
                    // the bottom edge.
                    xa = testB.x - (((displayHeight - testB.y) * -testB.dx) / testB.dy);
                    ya = (-(testB.dy / testB.dx)) * -xa + displayHeight;
                    if (((-(testB.dy / testB.dx)) * -(xa) + displayHeight) < 0) {
                        ya = -ya;
                    }
                } else {
                    // The straight line reaches the left edge without touching a wall, so the
                    // intercept itself is the prediction.
                    ya = ((testB.dy / testB.dx) * -(testB.x) + testB.y);
                }
            }
        } else {
            // The menu demo predicts for menub only when calculate is set, aiming at the left edge
            // when it moves left and the right edge when it moves right. A ball with no horizontal
            // motion, or no pending request, yields 0.
            if (calculate) {
                if (menub.dx < 0) {
                    if (((menub.dy / menub.dx) * -(menub.x) + menub.y) < 0) {
                        xa = displayWidth - (((menub.y * menub.dx) / menub.dy));
                        ya = (-(menub.dy / menub.dx)) * -xa;
                        if (((-(menub.dy / menub.dx)) * -(xa)) > displayHeight) {
                            xa = (-(displayHeight * menub.dx) / -menub.dy) + menub.x - xa;
                            ya = (-(menub.dy / menub.dx)) * -(xa) + displayHeight;
                        }
                    } else if (((menub.dy / menub.dx) * -(menub.x) + menub.y) > displayHeight) {
                        xa = displayWidth - (((displayHeight - menub.y) * -menub.dx) / menub.dy);
                        ya = (-(menub.dy / menub.dx)) * -xa + displayHeight;
                        if (((-(menub.dy / menub.dx)) * -(xa) + displayHeight) < 0) {
                            xa = (-((displayHeight * menub.dx) / menub.dy)) + menub.x - xa;
                            ya = (-(menub.dy / menub.dx)) * -(xa);
                        }
                    } else {
                        ya = ((menub.dy / menub.dx) * -(menub.x) + menub.y);
                    }
                } else if (menub.dx > 0) {
                    if (((menub.dy / menub.dx) * (displayWidth - menub.x) + menub.y) < 0) {
                        xa = ((-((menub.y) * menub.dx)) / menub.dy);
                        ya = -(menub.dy / menub.dx) * (displayWidth - xa);
                        if (((-(menub.dy / menub.dx)) * (displayWidth - xa)) > displayHeight) {
                            xa = -((displayHeight * (menub.dx / -menub.dy)) - displayWidth + xa - menub.x);
                            ya = -(menub.dy / menub.dx) * (displayWidth - xa) + displayHeight;
                        }
                    } else if (((menub.dy / menub.dx) * (displayWidth - menub.x) + menub.y) > displayHeight) {
                        xa = ((displayHeight - menub.y) * (menub.dx / menub.dy));
                        ya = -(menub.dy / menub.dx) * (displayWidth - xa) + displayHeight;
                        if (((-(menub.dy / menub.dx)) * (displayWidth - xa) + displayHeight) < 0) {
                            xa = -(xa + (((displayHeight * menub.dx) / menub.dy) + -menub.x - displayWidth));
                            ya = -(menub.dy / menub.dx) * (displayWidth - xa);
                        }
                    } else {
                        // Direct hit on the right edge: intercept = (dy/dx)·(displayWidth - x) +
                        // y. For x=960, y=540, dx=10, dy=2 on a 1920 px wide screen, that gives
                        // 0.2·960 + 540 = 732.
                        ya = ((menub.dy / menub.dx) * (displayWidth - menub.x) + menub.y);
                    }
                } else {
                    ya = 0;
                }
            } else {
                ya = 0;
            }
        }
        return new float[] {ya, xa};
    }

    /**
     * Runs once before the first frame. It lays out every button, arrow and pause control as
     * fractions of the display size, builds the paddles, menu ball, extra paddles and link icons,
     * loads images, font and sounds, then reads the saved high score. The splash starts with scene
     * at 0 and projScene at 1, so the menu follows it.
     */
    @Override
    public void setup() {
        orientation(LANDSCAPE);
        frameRate(60);

        // displayWidth/4 is integer division before the float factor. On a 1920x1080 screen,
        // button1 sits at (576, 540) and buttons are about 549 by 150 px.
        button1x = displayWidth / 4 * 1.2f;
        button1y = displayHeight / 4 * 2;
        button2x = displayWidth / 4 * 2.8f;
        button2y = displayHeight / 4 * 2;
        button3x = displayWidth / 2;
        button3y = displayHeight / 4 * 3;
        button4x = displayWidth / 4 * 1.2f;
        button4y = displayHeight / 4 * 3;
        button5x = displayWidth / 4 * 2.8f;
        button5y = displayHeight / 4 * 3;
        buttonw = displayWidth * 0.286f;
        buttonh = displayHeight * 0.139f;

        // On a 1920 px wide screen the score arrows sit at x ≈ 1325 and 1603, with the value text
        // at 0.763 of the width between them.
        arrow1x = displayWidth * 0.69f;
        arrow1y = displayHeight * 0.491f;
        arrow1w = displayWidth * 0.03f;
        arrow1h = displayHeight * 0.06f;

        arrow2x = displayWidth * 0.835f;
        arrow2y = displayHeight * 0.491f;
        arrow2w = displayWidth * 0.03f;
        arrow2h = displayHeight * 0.06f;

        arrow3x = displayWidth * 0.69f;
        arrow3y = (displayHeight / 2) * 0.57f;
        arrow4x = displayWidth * 0.835f;
        arrow4y = (displayHeight / 2) * 0.57f;

        arrow5x = displayWidth * 0.69f;
        arrow5y = displayHeight * 0.12f;
        arrow6x = displayWidth * 0.835f;
        arrow6y = displayHeight * 0.12f;

        arrow7x = (displayWidth / 2) * 1.12f;
        arrow7y = (displayHeight / 2) * 1.47f;
        arrow8x = (displayWidth / 2) * 1.35f;
        arrow8y = (displayHeight / 2) * 1.47f;

        backbtnx = displayWidth / 10;
        backbtny = displayHeight / 9;

        backbtnw = displayWidth * 0.044f;
        backbtnh = displayHeight * 0.074f;

        // The main pause button sits at two-thirds of the width and the two-player copy at
        // one-third. The bars are about 91.8 px from the top of a 1080 px tall screen.
        pausebtnx = (displayWidth / 3) * 2;
        pausebtnx2 = displayWidth / 3;
        pausebtny = displayHeight * 0.085f;
        pausebtnh = displayWidth * 0.03f;
        pausebtnw = displayHeight * 0.011f;

        unpausebtnx = displayWidth / 2;
        unpausebtny = displayHeight / 2;
        unpausebtnw = displayWidth * 0.044f;
        unpausebtnh = displayHeight * 0.074f;
        pmenubtnx = displayWidth / 2;
        pmenubtny = displayHeight * 0.7f;

        // Icon side in pixels, truncated: 96 on a 1920 px wide screen. powerUp uses it for its hit
        // rectangle and setup resizes each icon image to it.
        pSize = PApplet.parseInt((displayWidth * 0.05f));

        projScene = 1;
        changed = false;
        location = 0;
        pup = 0;

        // The splash hands over through scene 99, whose reset() replaces this ball before the menu
        // first draws.
        menub = new ball(displayWidth * 0.3125f, displayHeight * 0.556f, displayWidth * 0.01f, displayHeight * 0.017777f, displayWidth * 0.013f, 2);
        // player1's x is 0.0052 of the width and player2's 0.9896; platBoundary pins them to
        // 0.0052 and 1 - 0.0104 of the width on every game frame.
        player1 = new platform(displayWidth * 0.0052f, displayHeight / 2, displayWidth * 0.05f, displayHeight * 0.185f, 0);
        player2 = new platform(displayWidth * 0.9896f, displayHeight / 2, displayWidth * 0.05f, displayHeight * 0.185f, 0);
        // Left extras form three columns at 0.14, 0.20 and 0.26 of the width and three rows at
        // 2/6, 3/6 and 4/6 of the height. The rows get types 1, 2 and 3, which surfaceTouchEvent
        // uses to choose each row's offset from the finger.
        for (int i = 0; i < 9; i++) {
            float x = 0;
            float y = 0;
            int t = 0;
            if (i < 3) {
                x = displayWidth * 0.14f + displayWidth * i * 0.06f;
                y = displayHeight / 6 * 2;
                t = 1;
            } else if (i < 6) {
                x = displayWidth * 0.14f + (i - 3) * displayWidth * 0.06f;
                y = displayHeight / 6 * 3;
                t = 2;
            } else if (i < 9) {
                x = displayWidth * 0.14f + (i - 6) * displayWidth * 0.06f;
                y = displayHeight / 6 * 4;
                t = 3;
            }
            platform1.add(new platform(x, y, displayWidth * 0.05f, displayHeight * 0.150f, t));
        }
        // Right extras mirror the left grid, starting at 0.86 of the width and stepping left by
        // 0.06.
        for (int i = 0; i < 9; i++) {
            float x = 0;
            float y = 0;
            int t = 0;
            if (i < 3) {
                x = displayWidth * 0.86f - displayWidth * i * 0.06f;
                y = displayHeight / 6 * 2;
                t = 1;
            } else if (i < 6) {
                x = displayWidth * 0.86f - (i - 3) * displayWidth * 0.06f;
                y = displayHeight / 6 * 3;
                t = 2;
            } else if (i < 9) {
                x = displayWidth * 0.86f - (i - 6) * displayWidth * 0.06f;
                y = displayHeight / 6 * 4;
                t = 3;
            }

            platform2.add(new platform(x, y, displayWidth * 0.05f, displayHeight * 0.150f, t));
        }

        // Rate icon at 15% and share icon at 85% of the width, both at mid-height and 7% of the
        // width square; type picks the image.
        rate = new links(0.3f * (displayWidth / 2), displayHeight / 2, displayWidth * 0.07f, displayWidth * 0.07f, 1);
        share = new links(1.7f * (displayWidth / 2), displayHeight / 2, displayWidth * 0.07f, displayWidth * 0.07f, 2);
        // Lets the first menu frame compute a prediction for the demo ball.
        calculate = true;

        // From here on rect() takes centre coordinates, which every hit test in the class relies
        // on.
        rectMode(CENTER);
        textSize(48);
        background(0);
        font = createFont("ARCADECLASSIC.TTF", 48);
        slowdown = loadImage("slowdown2.png");
        // Icons are scaled to pSize so the drawn image matches powerUp's pSize by pSize hit
        // rectangle, which is measured from the icon's top-left corner.
        slowdown.resize(pSize, pSize);

        addBall = loadImage("add.png");
        addBall.resize(pSize, pSize);
        removeBall = loadImage("removeball.png");
        removeBall.resize(pSize, pSize);
        expand = loadImage("expand.png");
        expand.resize(pSize, pSize);
        shrink = loadImage("shrink.png");
        shrink.resize(pSize, pSize);
        rateImg = loadImage("rate.png");
        shareImg = loadImage("share.png");
        line = loadImage("line.png");
        line.resize(100, 1080);

        // Splash frames startScreen0 to 4 are loaded into logo, and pup0 to 4 for the how-to-play
        // browser are loaded into pups.
        logo = new PImage[5];
        for (int i = 0; i < logo.length; i++) {
            String str = "startScreen" + i + ".gif";
            logo[i] = loadImage(str);
        }
        pups = new PImage[5];
        for (int i = 0; i < pups.length; i++) {
            String str = "pup" + i + ".png";
            pups[i] = loadImage(str);
        }
        act = this.getActivity();
        cont = act.getApplicationContext();
        // An IOException while opening the sound assets is only printed.
        try {
            afd1 = cont.getAssets().openFd("boopH.wav");
            afd2 = cont.getAssets().openFd("boopL.wav");
        } catch (IOException e) {
            println("error loading files:" + e);
        }
        // Up to 12 streams can play at once on the music stream; load() returns the sample id that
        // play() expects.
        soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<Object, Object>(2);
        soundPoolMap.put(boopH, soundPool.load(afd1, 1));
        soundPoolMap.put(boopL, soundPool.load(afd2, 1));
        // The descriptors are closed once SoundPool has loaded from them.
        try {
            afd1.close();
            afd2.close();
        } catch (IOException e) {
            println("error closing files:" + e);
        }
        // Shows the first splash frame straight away, before draw() takes over.
        image(logo[0], 0, 0, width, height);
        requestPermission("android.permission.READ_EXTERNAL_STORAGE");
        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // Load the saved high score before the first frame, so the first saveData() call writes it
        // back unchanged.
        loadData();
        textFont(font, 32);
    }

    /**
     * Steers AI paddles toward a target y. On the menu both paddles are driven and the target is
     * recomputed once after each bounce. In the AI game the left paddle follows either the balls'
     * own y (easy and medium) or the predicted crossing point (hard). The left paddle is clamped
     * so it stays fully on screen.
     */
    public void aiMovement() {
        if (scene == 1) {
            // Predicting once per bounce keeps the demo paddle aiming at the same point until a
            // hit sets bounced, which raises calculate below.
            if (calculate == true) {
                val = calculations();
                location = val[0];
                calculate = false;
            }
        } else if (scene == 6) {
            val = calculations();
            location = val[0];
        }

        if (player1.y > (displayHeight - player1.h / 2)) {
            player1.y = displayHeight - player1.h / 2;
        }
        if (player1.y < player1.h / 2) {
            player1.y = player1.h / 2;
        }

        if (scene == 1) {
            // Only the paddle the ball is heading toward moves, by 0.625% of the width per frame
            // (12 px on a 1920 px wide screen).
            if (menub.dx > 0) {
                if (player2.y > location) player2.y -= displayWidth * 0.00625f;
                if (player2.y < location) player2.y += displayWidth * 0.00625f;
                if (player2.y < player2.w / 2) player2.y += 0;
                else if (player2.y > displayHeight - player2.w / 2) player2.y += 0;
            } else if (menub.dx < 0) {
                if (player1.y > location) player1.y -= displayWidth * 0.00625f;
                if (player1.y < location) player1.y += displayWidth * 0.00625f;
                if (player1.y < player1.w / 2) player1.y += 0;
                else if (player1.y > displayHeight - player1.w / 2) player1.y += 0;
            }
            if (bounced == true) {
                calculate = true;
                bounced = false;
            }
        } else if (aiMode == 1 || aiMode == 2) {
            float speed;
            if (aiMode == 1) speed = displayHeight * 0.01f;
            else speed = displayHeight * 0.0175f;
            for (int i = 0; i < balls.size(); i++) {
                ball b = balls.get(i);
                if (b.dx < 0) {
                    if (player1.y > b.y) player1.y -= speed;
                    if (player1.y < b.y) player1.y += speed;
                }
            }
        } else {
            for (int i = 0; i < balls.size(); i++) {
                ball b = balls.get(i);
                if (b.dx < 0) {
                    if (player1.y > location) player1.y -= displayWidth * 0.00625f;
                    if (player1.y < location) player1.y += displayWidth * 0.00625f;
                }
            }
        }
    }

    /**
     * A tappable icon on the result screens: type 1 shows the rate image and type 2 the share
     * image. x and y are its centre; mousePressed tests that same centre box.
     */
    public class links {
        private float x;
        private float y;
        private float w, h;
        private float type;

        public links(float x_, float y_, float w_, float h_, int t_) {
            x = x_;
            y = y_;
            w = w_;
            h = h_;
            type = t_;
        }

        public void display() {
            // Centre mode is set only while drawing and CORNER is restored afterwards, because
            // power-up icons and splash frames are placed by their top-left corner.
            imageMode(CENTER);
            if (type == 1) {
                fill(255);
                image(rateImg, x, y, w, h);
            } else if (type == 2) {
                fill(255);
                image(shareImg, x, y, w, h);
            }
            imageMode(CORNER);
        }
    }

    /**
     * Plays the splash by frame count: logo[0] alone, a full-screen frame from frame 122, then a
     * full-screen frame with logo[0] and logo[4] over it from 126. At frame 170 it hands over to
     * the menu through scene 99. The 60 fps set in setup makes 170 frames about 2.8 s. Portrait
     * and landscape screens place and size the logo differently.
     */
    public void createLogo() {
        if (height > width) {
            background(0);
            image(logo[0], 0.14285713f * width, height * 0.001f, width * 0.7142857f, width * 0.7142857f * 0.7f);
            if (frameCount >= 122) {
                image(logo[1], 0, 0, width, height);
            }
            if (frameCount >= 126) {
                image(logo[2], 0, 0, width, height);
                image(logo[0], 0.14285713f * width, height * 0.001f, width * 0.7142857f, width * 0.7142857f * 0.7f);
                image(logo[4], 0.14285715f * width, height * 0.4f, 0.71428573f * width, 0.71428573f * width);
            }
            if (frameCount >= 170) {
                projScene = 1;
                scene = 99;
            }
        } else {
            background(0);
            image(logo[0], width * 0.25f, height * 0.001f, width * 0.5f, (width * 0.5f) * 0.7f);
            if (frameCount >= 122) {
                image(logo[1], 0, 0, width, height);
            }
            if (frameCount >= 126) {
                image(logo[2], 0, 0, width, height);
                image(logo[0], width * 0.25f, height * 0.001f, width * 0.5f, (width * 0.5f) * 0.7f);
                image(logo[4], width * 0.4f, height * 0.52f, height * 0.4f, height * 0.4f);
            }
            if (frameCount >= 170) {
                projScene = 1;
                scene = 99;
            }
        }
    }

    /**
     * A ball drawn as a circle of diameter size at its centre (x, y). Each frame its velocity (dx,
     * dy) is multiplied by speed plus a random burst. Paddle hits reset dy to fixed steps and
     * raise speed. Leaving the screen scores a point, ends a solo run or recentres the menu ball.
     */
    public class ball {

        private int ballColor = color(255, 255, 255);
        /**
         * Burst timer: start and startB begin each phase, begin and beginB are their start times
         * in ms, interval and intervalB their lengths in seconds, and rand the extra speed during
         * the burst.
         */
        public boolean start = true;
        public boolean startB = true;
        public float interval;
        public float intervalB;
        public float begin;
        public float beginB;
        public float rand;
        private float x;
        private float y;
        private float dx;
        private float dy;
        private float size;
        private float speed;

        public ball(float x_, float y_, float dx_, float dy_, float size_, float speed_) {
            x = x_;
            y = y_;
            dx = dx_;
            dy = dy_;
            size = size_;
            speed = speed_;
        }

        public void display() {
            fill(ballColor);
            ellipse(x, y, size, size);
        }

        /**
         * The menu ball moves at a fixed 1.55 times its velocity. In games the ball alternates a
         * burst of 0.35–0.75 s, where rand (1 to 1.5) adds to speed, with a calm of 1.25–1.75 s
         * where rand is 0. With dx -15.36 and speed 1.45, a burst with rand 1.2 moves about 40.7
         * px per frame against 22.3 px when calm.
         */
        public void move() {
            if (scene == 1) {
                x = x + (dx * 1.55f);
                y = y + (dy * 1.55f);
            } else {
                if (start == true) {
                    rand = random(1, 1.5f);
                    begin = millis();
                    interval = random(0.35f, 0.75f);
                    start = false;
                }
                if (interval - ((millis() - begin) / 1000) <= 0) {
                    System.out.println(rand);
                    rand = 0;
                    if (startB == true) {
                        intervalB = random(1.25f, 1.75f);
                        beginB = millis();
                        startB = false;
                    }
                    // The calm phase ends by arming both flags, so the next frame draws a new
                    // burst length and strength.
                    if (intervalB - ((millis() - beginB) / 1000) <= 0) {
                        start = true;
                        startB = true;
                    }
                }
                x = x + (dx * (speed + rand));
                y = y + (dy * (speed + rand));
            }
        }

        /**
         * Collision pass that also covers the side walls and the nine extra paddles on each side.
         * Type 1 and 2 extras are made displayHeight/6 taller just for their own test and shrunk
         * back straight after, so their drawn size stays the same. Hit bands work as in
         * collisions(), and at the end speedChange is set to 1, so later hits of any ball stop
         * speeding up until reset() sets it again.
         */
        public void specialCollision() {
            // Away from the top and bottom the ball bounces off the left and right screen edges;
            // touching the top or bottom flips dy instead.
            if (!(y + (size / 2) > height) && !(y - (size / 2) < 0)) {
                if (x + (size / 2) > displayWidth || x - (size / 2) < 0) {
                    playSound(2);
                    dx = dx * -1;
                }
            } else {
                playSound(2);
                dy = dy * -1;
            }
            for (int i = 0; i < platform1.size(); i++) {
                platform p = platform1.get(i);
                if (p.type == 1 || p.type == 2) {
                    p.h = p.h + (displayHeight / 6);
                }
                if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 2)) && y - (size / 2) < p.y - (p.h / 8) * 3) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) {
                        dy = -12;
                    } else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 3) && y - (size / 2) < p.y - (p.h / 8) * 2) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 2) && y - (size / 2) < p.y - (p.h / 8)) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8)) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -1;
                    else dy = 1;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8) * 2) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8) * 2) && y - (size / 2) < p.y + (p.h / 8) * 3) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8) * 3) && y - (size / 2) < p.y + (p.h / 2)) {
                    if (dx < 0) {
                        dx = dx * -1;
                    }
                    if (dy < 0) dy = -12;
                    else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                }


                if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 2)) && y - (size / 2) < p.y - (p.h / 8) * 3) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) {
                        dy = -12;
                    } else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 3) && y - (size / 2) < p.y - (p.h / 8) * 2) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8)) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8)) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -1;
                    else dy = 1;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8) * 2) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8) * 2) && y - (size / 2) < p.y + (p.h / 8) * 3) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 3) && y - (size / 2) < p.y + (p.h / 2)) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -12;
                    else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                }
                if (p.type == 1 || p.type == 2) {
                    p.h = p.h - (displayHeight / 6);
                }
            }
            for (int i = 0; i < platform2.size(); i++) {
                platform p = platform2.get(i);
                if (p.type == 1 || p.type == 2) {
                    p.h = p.h + (displayHeight / 6);
                }
                if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 2)) && y - (size / 2) < p.y - (p.h / 8) * 3) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) {
                        dy = -12;
                    } else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 3) && y - (size / 2) < p.y - (p.h / 8) * 2) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 2) && y - (size / 2) < p.y - (p.h / 8)) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8)) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -1;
                    else dy = 1;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8) * 2) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8) * 2) && y - (size / 2) < p.y + (p.h / 8) * 3) {
                    if (dx < 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x - (size / 2) <= p.x + (p.w / 2) && x - (size / 2) >= p.x - (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8) * 3) && y - (size / 2) < p.y + (p.h / 2)) {
                    if (dx < 0) {
                        dx = dx * -1;
                    }
                    if (dy < 0) dy = -12;
                    else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                }


                if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 2)) && y - (size / 2) < p.y - (p.h / 8) * 3) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) {
                        dy = -12;
                    } else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 3) && y - (size / 2) < p.y - (p.h / 8) * 2) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8)) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8)) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -1;
                    else dy = 1;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8)) && y - (size / 2) < p.y + (p.h / 8) * 2) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -4;
                    else dy = 4;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y + (p.h / 8) * 2) && y - (size / 2) < p.y + (p.h / 8) * 3) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -8;
                    else dy = 8;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                } else if ((x + (size / 2) >= p.x - (p.w / 2) && x <= p.x + (p.w / 2)) && (y + (size / 2) > p.y - (p.h / 8) * 3) && y - (size / 2) < p.y + (p.h / 2)) {
                    if (dx > 0) dx = dx * -1;
                    if (dy < 0) dy = -12;
                    else dy = 12;
                    bounced = true;

                    playSound(1);
                    speed = speed * speedChange;

                    soloscore++;
                }
                if (p.type == 1 || p.type == 2) {
                    p.h = p.h - (displayHeight / 6);
                }
            }
            speedChange = 1;
        }

        /**
         * Bounces the ball off the top and bottom of the screen and off both main paddles. The
         * paddle is split into eighths from its centre, and the band the ball overlaps sets the
         * new vertical speed: 12 px per step at the outer ends, then 8, 4 and 1 at the middle,
         * keeping dy's sign. Each hit flags bounced for the AI, plays sound 1, multiplies speed by
         * speedChange and adds a solo point. The bands form one else-if chain per paddle, so a
         * paddle counts at most one hit per call.
         */
        public void collisions() {
            if (y + (size / 2) > height || y - (size / 2) < 0) {
                playSound(2);
                dy = dy * -1;
            }


            // The left paddle is hit when the ball's left edge lies within the paddle's width and
            // its height overlaps the band. With a 1080 px tall screen the paddle is 199.8 px
            // tall, so each band is about 25 px.
            if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y - (player1.h / 2)) && y - (size / 2) < player1.y - (player1.h / 8) * 3) {
                // dx is only flipped while still negative, so a ball that overlaps the paddle
                // again next frame keeps heading away instead of bouncing back into it.
                if (dx < 0) dx = dx * -1;
                if (dy < 0) {
                    dy = -12;
                } else dy = 12;
                bounced = true;

                playSound(1);
                // Speeds compound: from 1.45 with the 1.025 multiplier set by reset(), ten hits
                // give about 1.856.
                speed = speed * speedChange;

                soloscore++;
            } else if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y - (player1.h / 8) * 3) && y - (size / 2) < player1.y - (player1.h / 8) * 2) {
                if (dx < 0) dx = dx * -1;
                if (dy < 0) dy = -8;
                else dy = 8;
                bounced = true;
                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y - (player1.h / 8) * 2) && y - (size / 2) < player1.y - (player1.h / 8)) {
                if (dx < 0) dx = dx * -1;
                if (dy < 0) dy = -4;
                else dy = 4;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y - (player1.h / 8)) && y - (size / 2) < player1.y + (player1.h / 8)) {
                if (dx < 0) dx = dx * -1;
                if (dy < 0) dy = -1;
                else dy = 1;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y + (player1.h / 8)) && y - (size / 2) < player1.y + (player1.h / 8) * 2) {
                if (dx < 0) dx = dx * -1;
                if (dy < 0) dy = -4;
                else dy = 4;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y + (player1.h / 8) * 2) && y - (size / 2) < player1.y + (player1.h / 8) * 3) {
                if (dx < 0) dx = dx * -1;
                if (dy < 0) dy = -8;
                else dy = 8;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x - (size / 2) <= player1.x + (player1.w / 2) && x - (size / 2) >= player1.x - (player1.w / 2)) && (y + (size / 2) > player1.y + (player1.h / 8) * 3) && y - (size / 2) < player1.y + (player1.h / 2)) {
                if (dx < 0) {
                    dx = dx * -1;
                }
                if (dy < 0) dy = -12;
                else dy = 12;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            }

            // The right paddle has its own chain, hit when the ball's right edge reaches the
            // paddle's left side and its centre has not passed the paddle's right side. It forces
            // dx negative and uses the same 12, 8, 4 and 1 steps.
            if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y - (player2.h / 2)) && y - (size / 2) < player2.y - (player2.h / 8) * 3) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) {
                    dy = -12;
                } else dy = 12;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y - (player2.h / 8) * 3) && y - (size / 2) < player2.y - (player2.h / 8) * 2) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) dy = -8;
                else dy = 8;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y - (player2.h / 8) * 2) && y - (size / 2) < player2.y - (player2.h / 8)) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) dy = -4;
                else dy = 4;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y - (player2.h / 8)) && y - (size / 2) < player2.y + (player2.h / 8)) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) dy = -1;
                else dy = 1;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y + (player2.h / 8)) && y - (size / 2) < player2.y + (player2.h / 8) * 2) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) dy = -4;
                else dy = 4;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y + (player2.h / 8) * 2) && y - (size / 2) < player2.y + (player2.h / 8) * 3) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) dy = -8;
                else dy = 8;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            } else if ((x + (size / 2) >= player2.x - (player2.w / 2) && x <= player2.x + (player2.w / 2)) && (y + (size / 2) > player2.y - (player2.h / 8) * 3) && y - (size / 2) < player2.y + (player2.h / 2)) {
                if (dx > 0) dx = dx * -1;
                if (dy < 0) dy = -12;
                else dy = 12;
                bounced = true;

                playSound(1);
                speed = speed * speedChange;

                soloscore++;
            }
        }

        /**
         * Awards the point to the opposite player when the ball fully leaves the left or right
         * edge. reset() then rebuilds the ball at rest beside the right paddle and returns to
         * projScene, keeping the scores because scene is not 99. The match ends on the result
         * screen when either score equals scorelimit.
         */
        public void win() {
            if (x + (size / 2) < 0) {
                p2score++;
                reset();
                if (PApplet.parseInt(random(2)) == 0) dx = dx * -1;
            } else if (x - (size / 2) > width) {
                p1score++;
                reset();
                if (PApplet.parseInt(random(2)) == 0) dx = dx * -1;
            }
            if (p1score == scorelimit || p2score == scorelimit) {
                scene = 4;
            }
        }

        /**
         * A ball fully past either side is recentred in the menu demo. In solo play it is dropped
         * if other balls remain, and the last ball ends the run on screen 10.
         */
        public void gameover() {
            if (x + (size / 2) < 0 || x - (size / 2) > displayWidth) {
                if (scene == 1) {
                    x = displayWidth / 2;
                    y = displayHeight / 2;
                } else {
                    if (balls.size() > 1) {
                        balls.remove(this);
                    } else scene = 10;
                }
            }
            // In solo play the high score follows the solo score live; draw() stores it every
            // frame. The menu demo's hits do not count.
            if (scene != 1 && soloscore > highscore) {
                highscore = soloscore;
            }
        }
    }

    /**
     * A rectangle drawn about its centre. Type 0 marks the two main paddles, and types 1 to 3 mark
     * the rows of the extra paddles used by touch tracking and specialCollision.
     */
    public class platform {
        private float x;
        private float y;
        private float w;
        private float h;
        private float type;


        public platform(float x_, float y_, float w_, float h_, int t_) {
            x = x_;
            y = y_;
            w = w_;
            h = h_;
            type = t_;
        }

        public void display() {
            fill(color(255, 255, 255));
            rect(x, y, w, h);
        }

        public void bounds() {
        }
    }

    /**
     * Pins both main paddles to their fixed x every frame, so nothing else can slide them
     * sideways. In the menu it also keeps them vertically on screen using half the paddle width as
     * the margin, but the else-if chain applies at most one of these clamps per frame.
     */
    public void platBoundary() {
        if (player1.x < displayWidth * 0.0052f || player1.x > displayWidth * 0.0052f)
            player1.x = displayWidth * 0.0052f;
        if (player2.x < displayWidth - (displayWidth * 0.0104f) || player2.x > displayWidth - (displayWidth * 0.0104f))
            player2.x = displayWidth - (displayWidth * 0.0104f);
        if (scene == 1) {
            if (player1.y < player1.w / 2) player1.y = player1.w / 2;
            else if (player1.y > displayHeight - player1.w / 2)
                player1.y = displayHeight - player1.w / 2;
            else if (player2.y < player2.w / 2) player2.y = player2.w / 2;
            else if (player2.y > displayHeight - player2.w / 2)
                player2.y = displayHeight - player2.w / 2;
        }
    }

    //power ups: 1 = slow, 2 = add ball, 3 = shrink platforms, 4 = enlarge platforms, 5 = remove ball
    public class powerUp {
        /**
         * The hit rectangle is pSize by pSize from (x, y), the top-left corner, matching how the
         * icon image is drawn with imageMode CORNER.
         */
        private float w = pSize;
        private float h = pSize;
        private float x;
        private float y;
        private int type;

        public powerUp(float x_, float y_, int t_) {
            x = x_;
            y = y_;
            type = t_;
        }

        /**
         * The type picks one of the icons loaded and resized in setup; any other type draws
         * nothing.
         */
        public void display() {
            if (type == 1) {
                image(slowdown, x, y);
            } else if (type == 2) {
                image(addBall, x, y);
            } else if (type == 3) {
                image(shrink, x, y);
            } else if (type == 4) {
                image(expand, x, y);
            } else if (type == 5) {
                image(removeBall, x, y);
            }
        }

        /**
         * Tests each ball against the icon with a circle-rectangle check: it clamps the ball's
         * centre to the rectangle and compares that distance with the radius. For an icon at (500,
         * 400) of side 96 and a ball at (610, 450) with radius 12.48, the nearest point is (596,
         * 450), 14 px away, so there is no pickup. The first ball that touches triggers the
         * effect, and true tells the caller to remove the icon.
         */
        public boolean collisions() {
            boolean b = false;
            for (int i = 0; i < balls.size(); i++) {
                ball c = balls.get(i);
                float testX = c.x;
                float testY = c.y;

                if (c.x < x) testX = x;      // test left edge
                else if (c.x > x + w) testX = x + w;   // right edge
                if (c.y < y) testY = y;      // top edge
                else if (c.y > y + h) testY = y + h;   // bottom edge

                // get distance from closest edges
                float distX = c.x - testX;
                float distY = c.y - testY;
                float distance = sqrt((distX * distX) + (distY * distY));
                if (distance <= c.size / 2) {
                    fill(255);
                    if (type == 1) {
                        timer = true;
                        startTime = true;
                        // Halves only the ball that touched the icon; powerup() restores the speed
                        // it had before after 5 seconds.
                        currentspd = c.speed;
                        c.speed = c.speed * 0.5f;

                    } else if (type == 2) {
                        // The extra ball starts at the icon's corner, moving opposite to ball 0 at
                        // half of ball 0's speed factor.
                        ball ba = balls.get(0);
                        balls.add(new ball(x, y, -ba.dx, -ba.dy, ba.size, ba.speed / 2));
                    } else if (type == 3) {
                        // Resizing multiplies the current heights, so pickups stack: a 199.8 px
                        // paddle becomes about 131.9 px after shrink or 265.7 px after expand, and
                        // only reset() restores 18.5% of the height.
                        player1.h = player1.h * 0.66f;
                        player2.h = player2.h * 0.66f;
                    } else if (type == 4) {
                        player1.h = player1.h * 1.33f;
                        player2.h = player2.h * 1.33f;
                    } else if (type == 5) {
                        // The last ball is removed only while another remains; powerup() also only
                        // spawns this type when more than one ball is in play.
                        if (balls.size() > 1) balls.remove(balls.size() - 1);
                    }
                    b = true;
                    break;
                } else continue;
            }
            return b;
        }
    }

    /**
     * Spawns a power-up icon every 3 to 7 seconds and runs the slowdown countdown. It is called
     * each frame from the game scenes once the balls are launched, and never while paused.
     */
    public void powerup() {
        if (start2 == true) {
            begin2 = millis();
            start2 = false;
            interval = random(3, 7);
        }
        if (interval - ((millis() - begin2) / 1000) <= 0) {
            // random(4) truncates to 0–3, giving types 1 to 4. With more than one ball, random(5)
            // also allows type 5, remove ball.
            int ranc = PApplet.parseInt(random(balls.size() <= 1 ? 4 : 5));

            // Icons appear in the central three-fifths of the screen, between 384 and 1536 px
            // across on a 1920 px wide screen, using integer arithmetic for the bounds.
            px = random(displayWidth * 1 / 5, displayWidth * 4 / 5);
            py = random(displayHeight * 1 / 5, displayHeight * 4 / 5);
            powerups.add(new powerUp(px, py, ranc + 1));
            // Re-arming start2 makes the next frame draw a new interval and start timing again.
            start2 = true;
        }
        if (startTime == true) {
            if (timer == true) {
                // The timer starts on the first frame after a pickup.
                start = millis();
                timer = false;
            }
            // pupTime counts whole seconds down from 5. When it reaches 0, every ball, not only
            // the slowed one, gets the saved speed and the countdown stops.
            pupTime = 5 - PApplet.parseInt((millis() - start) / 1000);
            if (pupTime <= 0) {
                for (int i = 0; i < balls.size(); i++) {
                    balls.get(i).speed = currentspd;
                }
                startTime = false;
            }
        }
    }

    /**
     * Prepares a fresh round and switches to projScene. It clears balls and power-ups and places
     * one ball at rest just left of the right paddle, waiting for the launching tap. It builds a
     * new menu ball moving left, restores paddle positions and heights and the speed multiplier,
     * and zeroes the solo score. The match scores are zeroed only when called from scene 99, so
     * this check has to come before scene is overwritten on the last line.
     */
    public void reset() {
        resetVal = true;
        resetPos = true;
        changed = false;
        balls.clear();
        // The new ball starts three-quarters of a paddle width left of the right paddle's centre,
        // so it is not already overlapping that paddle when launched.
        balls.add(new ball((player2.x - ((player2.w * 3) / 4)), displayHeight / 2, 0, 0, displayWidth * 0.013f, 1.45f));
        menub = new ball(displayWidth / 2, displayHeight / 2, -displayWidth * 0.008f, 0, displayWidth * 0.013f, 1.55f);
        powerups.clear();
        speedChange = 1.025f;
        calculate = true;
        player1.y = displayHeight / 2;
        player2.y = displayHeight / 2;
        player1.h = displayHeight * 0.185f;
        player2.h = displayHeight * 0.185f;
        soloscore = 0;
        if (scene == 99) {
            p1score = 0;
            p2score = 0;
        }
        scene = projScene;
    }

    static final String CONFIG_FILE = "save.txt";


    /**
     * Reads the saved best from the app's default preferences, keeping the current value when
     * nothing is stored yet.
     */
    public void loadData() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        highscore = prefs.getInt("Highscore", highscore);
    }

    /**
     * Stores the best solo score under the same key that loadData() reads; draw() calls this every
     * frame.
     */
    public void saveData() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Highscore", highscore);
        editor.commit();
    }
}
