/*
 * Runs a 4x4 ball-pattern puzzle on a full-screen MIDP canvas. startLevel fills a random pattern,
 * asks SymbolPicker for the level's symbols and starts a repeating timer, and the player then taps
 * cells of a second grid until it matches targetPattern. The transform methods write targetPattern
 * from savedPattern, and copyTargetToBackup lets them chain. paint draws both grids, a shrinking
 * time bar and the overlay chosen by the solved, timedOut and scorePrompt flags; pointerReleased
 * reads the same flags to decide what soft keys and taps do. onTick advances the level clock, asks
 * AdManager for new ads and repaints, while pointer presses and releases also drive the ad area.
 */
package app;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdManager;

public final class PuzzleCanvas extends Canvas {

    /**
     * Owning screen, used here to return to the main menu, to save progress through its menu and
     * to forward presses to its menu panel while the score prompt is up.
     */
    MainCanvas host;

    //variable declarations
    private SymbolPicker levelPattern;

    /**
     * Receives the score when all 20 levels are won or when a score is submitted from a prompt.
     */
    private ScoreRecorder scoreRecorder;
    private int gridOriginX;
    private int gridOriginY;
    private int cellGap;
    private int playOriginX;// x position of playerGrid
    private int playOriginY;
    private int playGap;
    private Random random;
    private Sprite animSprite;
    private Image ballImage;
    private Image playerBallImage;
    private Image ballAnimationImage;
    private Image backgroundImage;
    private Image baseImage;
    private Image base1Image;
    protected int score;
    /**
     * Random 0/1 layout shown in the top grid, where 1 draws a ball and 0 draws a base; it is
     * written only by randomizePattern.
     */
    private int[][] pattern; //original pattern
    /**
     * The layout the player must reproduce; isSolved compares playerGrid to it cell by cell.
     */
    private int[][] targetPattern; //target pattern
    /**
     * Source read by every transform; it starts as a copy of pattern, but copyTargetToBackup
     * overwrites it, so transforms called afterwards build on the previous result.
     */
    private int[][] savedPattern;
    /**
     * The player's 0/1 cells, toggled by taps; reallocated with all zeros on each startLevel.
     */
    private int[][] playerGrid;
    /**
     * rows and cols must stay equal: the transforms wrap j at cols while looping over rows, and
     * the layout uses rows and cols interchangeably.
     */
    private int rows = 4; //for no of rows
    private int cols = 4; //for no of columns
    private int selRow, selCol;
    public int elapsedTicks = 0; //for grid Bar
    protected int barColor;
    /**
     * Drives the symbol count, the time limit and the score bonus; after level 20 is won it wraps
     * back to 1.
     */
    int level;
    private Timer timer;
    /**
     * solved, timedOut and scorePrompt select which overlay paint shows and how the soft keys act;
     * grid taps and the level clock only run while all three are false.
     */
    protected boolean solved;
    protected boolean scorePrompt;
    protected boolean timedOut;
    /**
     * True while animSprite plays at animRow and animCol; paint moves animFrame one step per
     * repaint and clears this flag at the end frame.
     */
    private boolean animating;
    protected int timeLimit;
    private int pointerX;
    private int pointerY;
    private int animFrame;
    private int animRow;
    private int animCol;
    /**
     * Set by sizeChanged; when true, paint shows only the unsupported-mode message.
     */
    private boolean wrongSize = false;
    /**
     * Count of timeout restarts; each one takes 35 points off every later addLevelScore, and this
     * class only ever increments it.
     */
    private int retries = 0;

    /**
     * Number of onTick calls since construction; it drives both the one-second level clock and the
     * ad refresh.
     */
    private int frameCount = 0;

    //constructor
    public PuzzleCanvas(MainCanvas mainCanvas) {
        this.host = mainCanvas;

        levelPattern = new SymbolPicker(this);
        random = new Random();
        scoreRecorder = new ScoreRecorder(this);
        // Full screen mode makes getWidth and getHeight, which all layout here is computed from,
        // cover the whole display.
        setFullScreenMode(true);
    }

    //it is used to start or restart the level
    protected final void startLevel() {
        // Fresh arrays on each call, so a restart drops the previous player input and target.
        pattern = new int[rows][cols]; //size of original Pattern
        playerGrid = new int[rows][cols]; //size of player Grid
        targetPattern = new int[rows][cols]; //size of target grid
        savedPattern = new int[rows][cols];

        // One random theme index from 0 to 3 picks the same-numbered file in every image folder,
        // so all images of a level share a theme.
        int index = random.nextInt(4);
        System.out.println("index : " + index);
        try {
            playerBallImage = Image.createImage("/player_ball/" + index + ".png");
            backgroundImage = Image.createImage("/game_bg/" + index + ".png");
            ballAnimationImage = Image.createImage("/ball_animation/" + index + ".png");
            ballImage = Image.createImage("/ball/" + index + ".png");
            // The animation strip is cut into frames a quarter of its width and its full height,
            // so a strip of four frames side by side gives four raw frames.
            animSprite = new Sprite(ballAnimationImage, ballAnimationImage.getWidth() / 4, ballAnimationImage.getHeight());
            base1Image = Image.createImage("/base1/" + index + ".png");
            baseImage = Image.createImage("/base/" + index + ".png");
        } catch (Exception e) {
            System.out.println("in startGame " + e);

        }

        elapsedTicks = 0;
        selRow = 0;
        selCol = 0;
        barColor = 0x999999;
        // Runs before the symbol picker is called, so pattern and savedPattern already hold this
        // level's layout by then.
        randomizePattern(); //Places balls randomly in original Pattern

        // Levels 1-2 reset the picker, 3-7 pick one symbol, 8-13 two and 14-20 three; any other
        // level calls none of these. The same bands set timeLimit below and the number of symbols
        // paint draws.
        if (level == 1) {
            levelPattern.reset();
        } else if (level == 2) {
            levelPattern.reset();
        } else if (level == 3) {
            levelPattern.pickOne();
        } else if (level == 4) {
            levelPattern.pickOne();
        } else if (level == 5) {
            levelPattern.pickOne();
        } else if (level == 6) {
            levelPattern.pickOne();
        } else if (level == 7) {
            levelPattern.pickOne();
        } else if (level == 8) {
            levelPattern.pickTwo();
        } else if (level == 9) {
            levelPattern.pickTwo();
        } else if (level == 10) {
            levelPattern.pickTwo();
        } else if (level == 11) {
            levelPattern.pickTwo();
        } else if (level == 12) {
            levelPattern.pickTwo();
        } else if (level == 13) {
            levelPattern.pickTwo();
        } else if (level == 14) {
            levelPattern.pickThree();
        } else if (level == 15) {
            levelPattern.pickThree();
        } else if (level == 16) {
            levelPattern.pickThree();
        } else if (level == 17) {
            levelPattern.pickThree();
        } else if (level == 18) {
            levelPattern.pickThree();
        } else if (level == 19) {
            levelPattern.pickThree();
        } else if (level == 20) {
            levelPattern.pickThree();
        }

        // All overlay flags are cleared, so play resumes whichever prompt led to the restart.
        scorePrompt = false;
        animating = false;
        solved = false;
        timedOut = false;
        cellGap = 3;
        // Centers the top grid horizontally: for a 240-pixel screen and 40-pixel balls with a
        // 3-pixel gap, (240 - 43*4)/2 = 34.
        gridOriginX = (getWidth() - (ballImage.getWidth() + cellGap) * rows) / 2;
        gridOriginY = 5;

        playGap = 5;
        playOriginX = (getWidth() - (playerBallImage.getWidth() + playGap) * rows) / 2;
        // Places the player grid below the pattern grid: for a 320-pixel screen, 40-pixel player
        // balls and 30-pixel balls, (320 - 45*4)/2 + 4*30 - 20 = 170.
        playOriginY = (getHeight() - (playerBallImage.getHeight() + playGap) * cols) / 2 + cols * (ballImage.getHeight()) - playerBallImage.getHeight() / 2;

        //sets time limit of a level according to the level value 
        if (level > 0 && level <= 2) {
            // Time limits in clock ticks: 20 for levels 1-2, 40 for 3-7, 85 for 8-13 and 120 for
            // 14-20; any other level keeps the previous value.
            timeLimit = 20;
        } else if (level > 2 && level < 8) {
            timeLimit = 40;
        } else if (level >= 8 && level < 14) {
            timeLimit = 85;
        } else if (level >= 14 && level <= 20) {
            timeLimit = 120;
        }

        // startTimer only creates a timer when none exists, so a restart keeps the running one,
        // and a level started after stopTimer gets a new one.
        startTimer();
    }

    protected final void sizeChanged(int w, int h) {

        // Either dimension matching is enough: a width of 240 or a height of 320 clears the flag,
        // and anything else sets it.
        if ((w == 240 || h == 320)) {
            wrongSize = false;
        } else {
            wrongSize = true;
        }

    }

    //Places balls randomly in original Pattern
    private void randomizePattern() {
        try {
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    // Each cell gets 0 or 1 with equal chance and is copied into savedPattern, so
                    // the transforms start from the layout that is shown.
                    pattern[i][j] = random.nextInt(2);
                    //1 = ball present , 0 = ball absent
                    savedPattern[i][j] = pattern[i][j];
                }
            }
        } catch (Exception e) {
            System.out.println("in generateRandomNo " + e);
        }
    }

    //reset Target to original state
    protected final void resetTarget() {
        // Reads pattern rather than savedPattern, so earlier copyTargetToBackup calls have no
        // effect on the goal this sets.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                targetPattern[r][c] = pattern[r][c];
            }
        }
    }

    //rotates original pattern to 90 degree clockwise and store in a target array
    protected final void rotateClockwise() {
        // Source row i fills target column cols-1-i from top to bottom, so saved[i][j] goes to
        // target[j][cols-1-i]: on a 4x4 grid saved[0][0] lands at target[0][3] and saved[1][2] at
        // target[2][2].
        int i = 0, j = 0;
        try {
            for (int y = (cols - 1); y >= 0; y--) {
                for (int x = 0; x < rows; x++) {
                    targetPattern[x][y] = savedPattern[i][j];
                    j++;
                    if (j > (cols - 1)) {
                        j = 0;
                    }
                }
                i++;
                if (i > (rows - 1)) {
                    i = 0;
                }

            }


        } catch (Exception e) {
            System.out.println("in rotateClockwise_90 " + e);
        }

        System.out.println("in rotateClockwise_90 ");

    }

    //rotates original pattern to 90 degree anticlockwise and store in a target array
    protected final void rotateAntiClockwise() {
        // Source row i fills target column i from the bottom up, so saved[i][j] goes to
        // target[rows-1-j][i]: saved[0][0] lands at target[3][0] and saved[0][3] at target[0][0].
        int i = 0, j = 0;
        try {
            for (int y = 0; y < cols; y++) {
                for (int x = (rows - 1); x >= 0; x--) {
                    targetPattern[x][y] = savedPattern[i][j];
                    j++;
                    if (j > (cols - 1)) {
                        j = 0;
                    }
                }
                i++;
                if (i > (rows - 1)) {
                    i = 0;
                }

            }

        } catch (Exception e) {
            System.out.println("in rotateAntiClockwise_90 " + e);
        }

        System.out.println("in rotateAntiClockwise_90 ");
    }

    //rotates original pattern to 180 degree and store in a target array
    protected final void rotate180() {
        // Both target indices run backwards while the source runs forwards, so saved[i][j] goes to
        // target[rows-1-i][cols-1-j]: saved[0][1] lands at target[3][2].
        int i = 0, j = 0;
        try {
            for (int x = (rows - 1); x >= 0; x--) {
                for (int y = (cols - 1); y >= 0; y--) {
                    targetPattern[x][y] = savedPattern[i][j];
                    j++;
                    if (j > (cols - 1)) {
                        j = 0;
                    }
                }
                i++;
                if (i > (rows - 1)) {
                    i = 0;
                }
            }

        } catch (Exception e) {
            System.out.println("in rotate_180 " + e);
        }

        System.out.println("in rotate_180 ");

    }

    //mirrors the original grid at the bottom side
    protected final void mirror() {

        // Target rows run backwards but columns forwards, a top-to-bottom flip: saved[i][j] goes
        // to target[rows-1-i][j], so saved[0][2] lands at target[3][2].
        int i = 0, j = 0, x, y;
        try {
            for (x = (rows - 1); x >= 0; x--) {
                for (y = 0; y < cols; y++) {
                    targetPattern[x][y] = savedPattern[i][j];
                    j++;
                    if (j > (cols - 1)) {
                        j = 0;
                    }
                }
                i++;
                if (i > (rows - 1)) {
                    i = 0;
                }

            }

        } catch (Exception e) {
            System.out.println("in mirror " + e);
        }

        System.out.println("mirrorOnBottom ");

    }

    //Mirror  
    protected final void applyMirror() {
        mirror();
    }

    //Mirror and
    // save this copy in pattern temp
    // then rotate pattern temp by 180 degree
    protected final void applyMirrorAndRotate() {
        // The net effect is a left-right mirror of savedPattern. mirror flips top to bottom, the
        // copy makes that flip the new source, and rotate180 turns it over. Tracing saved[0][1]:
        // mirror puts it at [3][1], and rotate180 moves that to [0][2]. Afterwards savedPattern
        // holds the flipped grid, not the random layout.
        mirror();
        copyTargetToBackup();
        rotate180();
    }

    //Same as applyMirrorAndRotate 
    protected final void applyCombo() {
        applyMirrorAndRotate();


    }

    //changes the pattern in opposite manner i.e if ball is present change into absent and if absent change into present
    protected final void invertPattern() {
        try {
            // Only 0 and 1 are flipped; a cell holding any other value leaves its target cell as
            // it was.
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    if (savedPattern[i][j] == 1) {
                        targetPattern[i][j] = 0;
                    } else if (savedPattern[i][j] == 0) {
                        targetPattern[i][j] = 1;
                    }
                }
            }

        } catch (Exception ex) {
            System.out.println("transformOpp  " + ex);
        }
        System.out.println("transformOpp ");
    }

    /**
     * Overwrites savedPattern with the current target, so the next transform reads this result
     * instead of the random layout; pattern itself is untouched, which keeps the top grid and
     * resetTarget unaffected.
     */
    protected final void copyTargetToBackup() {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                savedPattern[i][j] = targetPattern[i][j];
            }
        }
        System.out.println("copyToTemp ");
    }

    /**
     * Clears the screen to white, then draws either the unsupported-mode message or, in order, the
     * background, level and score, symbols, both grids, the time bar and one overlay. The overlay
     * is, by priority, win, timeout or prompt; during play the ad area and the Main Menu key are
     * drawn instead.
     */
    protected final void paint(Graphics g) {
        //clear old painting
        int i, j;
        g.setColor(0xffffff);
        g.setFont(Font.getDefaultFont());
        g.fillRect(0, 0, getWidth(), getHeight());

        if (wrongSize == false) {
            //Draw background image
            g.drawImage(backgroundImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            //level and Score drawing
            g.setColor(255, 255, 255);
            g.setFont(AppConfig.font);
            // Anchor 20 is TOP|LEFT in MIDP and is used for most images and strings here; the
            // score on the next line is right-aligned by subtracting its own width.
            g.drawString("Level: " + level, 0, gridOriginY, 20);
            g.drawString("Score: " + score, getWidth() - g.getFont().stringWidth("Score: " + score), gridOriginY, 20);

            // With one symbol it sits 10 pixels below the pattern grid. With two or three symbols,
            // the later ones step down the screen and a mirror frame from Assets.convFrames[8] is
            // drawn to their left.
            if (level < 8 && level > 2) {
                g.drawImage(levelPattern.slots[0], getWidth() / 2 - (levelPattern.slots[0].getWidth() / 2), gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + 10, 20);
            } else if (level < 14 && level >= 8) {
                g.drawImage(levelPattern.slots[0], getWidth() / 2 - (levelPattern.slots[0].getWidth() / 2), gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + 5, 20);//First ball Symbol
                g.drawImage(levelPattern.slots[1], getWidth() / 2 - (levelPattern.slots[1].getWidth() / 2) + Assets.convFrames[8].getWidth() + 2, gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + 25, 20);//Second ball Symbol
                g.drawImage(Assets.convFrames[8], getWidth() / 2 - (levelPattern.slots[1].getWidth() / 2) - (Assets.convFrames[8].getWidth() / 2) - 2, gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + 27, 20);//First Mirror
            } else if (level <= 20 && level >= 14) {
                g.drawImage(levelPattern.slots[0], getWidth() / 2 - (levelPattern.slots[0].getWidth() / 2), gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + 2, 20);//First Ball Symbol
                g.drawImage(levelPattern.slots[1], getWidth() / 2 - (levelPattern.slots[1].getWidth() / 2) + Assets.convFrames[8].getWidth() + 2, gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + Assets.convFrames[1].getHeight() + 4, 20);//Second Ball Symbol
                g.drawImage(Assets.convFrames[8], getWidth() / 2 - (levelPattern.slots[1].getWidth() / 2) - (Assets.convFrames[8].getWidth() / 2) - 2, gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + Assets.convFrames[8].getHeight() + 7, 20);//First Mirror
                g.drawImage(levelPattern.slots[2], getWidth() / 2 - (levelPattern.slots[2].getWidth() / 2) + Assets.convFrames[8].getWidth() + 2, gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + Assets.convFrames[2].getHeight() * 2 + 8, 20);//Third Ball Symbol
                g.drawImage(Assets.convFrames[8], getWidth() / 2 - (levelPattern.slots[2].getWidth() / 2) - (Assets.convFrames[8].getWidth() / 2) - 2, gridOriginY + (cols * ((ballImage.getWidth()) + cellGap)) + Assets.convFrames[2].getHeight() * 2 + 10, 20);//Second Mirror
            }


            for (i = 0; i < rows; i++) {
                for (j = 0; j < cols; j++) {

                    // Empty pattern cells draw base1Image, and each branch steps rows by its own
                    // image's height.
                    if (pattern[i][j] == 1) {
                        g.drawImage(ballImage, gridOriginX + (j * (ballImage.getWidth() + cellGap)), gridOriginY + (i * (ballImage.getHeight() + cellGap)), 20);
                    } else {
                        g.drawImage(base1Image, gridOriginX + (j * (ballImage.getWidth() + cellGap)), gridOriginY + (i * (base1Image.getHeight() + cellGap)), 20);
                    }


                    if (playerGrid[i][j] == 1) {
                        // Cell just turned on: the sprite steps forward one frame per repaint from
                        // 0. With four raw frames it shows frames 1 and 2, stops at
                        // rawFrameCount-2, and the plain ball is drawn from the next paint on.
                        if (animating && animRow == i && animCol == j) {
                            //base

                            g.drawImage(baseImage, playOriginX + (j * (playerBallImage.getWidth() + playGap)), playOriginY + (i * (playerBallImage.getHeight() + playGap)), 20);
                            animSprite.setRefPixelPosition(playOriginX + (j * (playerBallImage.getWidth() + playGap)), playOriginY + (i * (playerBallImage.getHeight() + playGap)));
                            animFrame++;
                            animSprite.setFrame(animFrame);
                            animSprite.paint(g);
                            if (animFrame == animSprite.getRawFrameCount() - 2) {
                                animating = false;
                                animFrame = 0;
                            }
                        } else {
                            g.drawImage(playerBallImage, playOriginX + (j * (playerBallImage.getWidth() + playGap)), playOriginY + (i * (playerBallImage.getHeight() + playGap)), 20);

                        }
                    } else {
                        // Cell just turned off: pointerReleased starts animFrame at the last
                        // frame, and each repaint steps back, for example 2, 1, 0; after that only
                        // the base is drawn.
                        if (animating && animRow == i && animCol == j) {


                            g.drawImage(baseImage, playOriginX + (j * (playerBallImage.getWidth() + playGap)), playOriginY + (i * (playerBallImage.getHeight() + playGap)), 20);
                            animSprite.setRefPixelPosition(playOriginX + (j * (playerBallImage.getWidth() + playGap)), playOriginY + (i * (playerBallImage.getHeight() + playGap)));
                            animFrame--;
                            animSprite.setFrame(animFrame);
                            animSprite.paint(g);
                            if (animFrame <= 0) {
                                animating = false;
                                animFrame = 0;
                            }

                        } else {
                            g.drawImage(baseImage, playOriginX + (j * (playerBallImage.getWidth() + playGap)), playOriginY + (i * (playerBallImage.getHeight() + playGap)), 20);
                        }


                    }

                }


                //drawing the time bar

                int widthBarStart = 20; //value
                // The bar spans from y=20 to 60 pixels above the bottom, so on a 320-pixel screen
                // widthBar is 240. With timeLimit 40 each tick is 6 pixels; with 85 it is 2, and
                // the 70 left-over pixels are cut through endloc, so the grey track is lenTime =
                // 2*85 = 170 long.
                int widthBarEnd = getHeight() - 60; //value
                int widthBar = widthBarEnd - widthBarStart;


                int endloc = widthBar % timeLimit;
                int lenTime = widthBar - endloc;
                int wlen = widthBar / timeLimit;


                g.setColor(204, 204, 204);
                g.fillRect(getWidth() - 14, widthBarStart, 10, lenTime + 5);

                g.setColor(153, 153, 153);
                g.setColor(barColor);


                // The colored fill starts 3 pixels inside the track, and its top moves down wlen
                // pixels per tick: after 15 of 40 ticks it starts at 23 + 90 and is 6*25 = 150
                // tall.
                g.fillRect(getWidth() - 13, 23 + (wlen * elapsedTicks), 8, (wlen * timeLimit) - (wlen * elapsedTicks));


                //check whether the player solved the level


                if (isSolved()) {
                    //win screen
                    solved = true;
                    // solved is set here during painting, so the win overlay and its soft-key
                    // behaviour start with the first repaint after the grids match. Level 20
                    // offers to save the score instead of a next level.
                    if (level == 20) {
                        //Banner 
                        g.drawImage(Assets.transparent, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        drawBanner(g, "You Win. ");
                        g.drawString("Do you want to save score?", getWidth() / 2 - AppConfig.font.stringWidth("Do you want to save score?") / 2, getHeight() / 2 + AppConfig.font.getHeight() / 2, 20);
                        drawBottomButtons(g, "Yes", "Main Menu");
                    } else {

                        //Banner

                        g.drawImage(Assets.transparent, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        drawBanner(g, "Congratulation!!!");
                        g.setColor(0xffffff);
                        g.drawString("You have completed level: " + (level), getWidth() / 2 - AppConfig.font.stringWidth("You have completed level: " + (level)) / 2, getHeight() / 2 + AppConfig.font.getHeight() / 2, 20);

                        drawBottomButtons(g, "Play Next", "Main Menu");
                    }
                } else if (timedOut) {
                    // Banner , do you want to play again? yes no for retry
                    g.drawImage(Assets.transparent, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // Shown once onTick has set timedOut; pointerReleased makes Yes restart the
                    // level and counts a retry, while No leads to score submission or the menu.
                    g.setColor(0xffffff);
                    drawBanner(g, "Time out.");
                    g.drawString("Do you want to play again?", getWidth() / 2 - AppConfig.font.stringWidth("Do you want to play again?") / 2, getHeight() / 2 + AppConfig.font.getHeight() / 2, 20);

                    drawBottomButtons(g, "Yes", "No");

                } else if (scorePrompt) {

                    // Banner
                    g.drawImage(backgroundImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.setColor(0xffffff);
                    // Submitting is offered only past level 5 with more than 1000 points;
                    // otherwise the prompt just asks about leaving. pointerReleased applies the
                    // same test for the Yes key.
                    if (level > 5 && score > 1000) {
                        drawBanner(g, "Share Score.");

                        g.drawString("Do you want to submit score?", getWidth() / 2 - AppConfig.font.stringWidth("Do you want to submit score?") / 2, getHeight() / 2 + AppConfig.font.getHeight() / 2, 20);
                    } else {

                        drawBanner(g, "Do you want to go to main menu?");
                    }
                    drawBottomButtons(g, "Yes", "No");
                } else {

                    //display the game ads-------------
                    //cliping the area of the screen
                    g.setClip(0, 0, getWidth(), getHeight());

                    // The last two arguments place the ad band directly above the menu bar, the
                    // same band pointerPressed tests for ad presses.
                    AdManager.setArea(getWidth(), getHeight(), getHeight() - (Assets.menuBar.getHeight() + AdManager.getPrimaryAdHeight()) + 2, getHeight() - (Assets.menuBar.getHeight() + 2));

                    AdManager.setBackgroundColor(0x3399ff);

                    if (AdManager.isPrimaryAdShown()) {
                        AdManager.drawPrimaryAd(g);
                    } else if (AdManager.isSecondaryAdShown()) {
                        AdManager.drawSecondaryAd(g);

                    }

                    //adding the softkeys
                    drawBottomButtons(g, "", "Main Menu");
                }


            }
        } else {
            // Anchor 17 is TOP|HCENTER, centering both lines on the screen middle.
            g.setFont(AppConfig.font);
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            g.drawString("Not supported in this mode", getWidth() / 2, getHeight() / 2 - AppConfig.font.getHeight(), 17);
            g.drawString("Please turn into Normal mode", getWidth() / 2, getHeight() / 2, 17);
        }
    }

    //it draws the soft keys on the bottom of the screen
    private void drawBottomButtons(Graphics g, String leftstring, String rightstring) {
        // A label needs more than one character to be drawn, so an empty string hides that key;
        // the bars are drawn when either label shows.
        if (leftstring.length() > 1 || rightstring.length() > 1) {
            g.setColor(0xffffff);
            g.setFont(AppConfig.font);
            // Two copies of the bar are anchored at the bottom-left (36, BOTTOM|LEFT) and
            // bottom-right (40, BOTTOM|RIGHT) corners.
            g.drawImage(Assets.menuBar, 0, getHeight(), 36);
            g.drawImage(Assets.menuBar, getWidth(), getHeight(), 40);

            if (leftstring.length() > 1) {
                // The left label is centered half a bar width left of the screen middle and the
                // right label the same distance to the right, so each sits over its own bar when a
                // bar is half the screen wide.
                g.drawString(leftstring, getWidth() / 2 - Assets.menuBar.getWidth() / 2 - g.getFont().stringWidth(leftstring) / 2, getHeight() - Assets.menuBar.getHeight() / 2 - AppConfig.font.getHeight() / 2, 20);
            }
            if (rightstring.length() > 1) {
                g.drawString(rightstring, getWidth() / 2 + Assets.menuBar.getWidth() / 2 - g.getFont().stringWidth(rightstring) / 2, getHeight() - Assets.menuBar.getHeight() / 2 - AppConfig.font.getHeight() / 2, 20);
            }
            // Restores the default font for drawing done after this call.
            g.setFont(Font.getDefaultFont());
        }
    }

    //draws the banner on the screen
    private void drawBanner(Graphics g, String title) {
        g.setColor(0x3399ff);
        // A band three font heights tall, starting one font height above the middle; the title
        // goes on its top line, and callers put a second line at getHeight()/2 plus half a font
        // height.
        g.fillRoundRect(0, getHeight() / 2 - AppConfig.font.getHeight(), getWidth(), AppConfig.font.getHeight() * 3, 20, 20);
        g.setColor(0x3399ff);
        g.drawRoundRect(0, getHeight() / 2 - AppConfig.font.getHeight(), getWidth(), AppConfig.font.getHeight() * 3, 20, 20);
        g.setColor(0xffffff);
        g.setFont(AppConfig.font);
        g.drawString(title, getWidth() / 2 - AppConfig.font.stringWidth(title) / 2, getHeight() / 2 - AppConfig.font.getHeight() / 2, 20);
    }

    //adds the bonus to the score when a level ends
    private void addLevelScore() {
        // Example: level 3 solved with 15 of 40 ticks used and one retry gives 3*55 + 25*10 + 345
        // - 35 = 725. Every caller runs this before elapsedTicks is reset, so the time bonus is
        // still readable.
        int timeBonus = timeLimit - elapsedTicks;
        score += level * 55 + timeBonus * 10 + 345 - retries * 35;
    }

    //checks that the player grid matches the target pattern
    private boolean isSolved() {
        // Returns false at the first differing cell, so an all-zero player grid already matches an
        // all-zero target.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {

                //match with target grid which has the pattern
                if (playerGrid[i][j] != targetPattern[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    private void saveProgress(int savedLevel) {
        // Progress is stored only beyond level 1, together with the current score.
        if (savedLevel > 1) {
            host.menu.setState(true, savedLevel, score);
        }
    }

    /**
     * Only records which ad, if any, was pressed; the action happens on release. While the score
     * prompt is up, the press goes to the host's menu panel, and while any overlay is up, ads are
     * ignored.
     */
    protected final void pointerPressed(int mx, int my) {
        pointerX = mx;
        pointerY = my;
        if (scorePrompt) {
            host.menuPanel.handlePress(mx, my);
        }
        if (scorePrompt || solved || timedOut) {
            // no ad interaction while a dialog is shown
        } else {
            //mark the ad as pressed

            if (AdManager.isPrimaryAdShown()) {
                // The press counts only inside the band between the ad's top and the menu bar's
                // top, with both ends excluded.
                if (my > getHeight() - (AdManager.getPrimaryAdHeight() + Assets.menuBar.getHeight()) && my < getHeight() - (Assets.menuBar.getHeight())) {
                    AdManager.setPrimaryAdPressed(true);
                    AdManager.setSecondaryAdPressed(false);
                }

            } else if (AdManager.isSecondaryAdShown()) {
                if (my > getHeight() - (AdManager.getSecondaryAdHeight() + Assets.menuBar.getHeight()) && my < getHeight() - (Assets.menuBar.getHeight())) {
                    AdManager.setSecondaryAdPressed(true);
                    AdManager.setPrimaryAdPressed(false);
                }
            } else {
                AdManager.setPrimaryAdPressed(false);
                AdManager.setSecondaryAdPressed(false);
            }
        }
        repaint();
    }

    /**
     * Handled in priority order: a pending ad press, then the left soft key strip, then the right
     * one, and finally grid taps during play. The soft key strips are the menu-bar-high band at
     * the bottom, split at the screen middle; an x exactly at the middle falls in neither.
     */
    protected final void pointerReleased(int mx, int my) {
        pointerX = mx;
        pointerY = my;



        // Progress is saved before the ad is opened, and both pressed flags are cleared afterwards
        // so the next release is not treated as an ad press.
        if (AdManager.primaryAdPressed) {
            saveProgress(level);
            AdManager.openPrimaryAd();
            AdManager.setPrimaryAdPressed(false);
            AdManager.setSecondaryAdPressed(false);
        } else if (AdManager.secondaryAdPressed) {
            saveProgress(level);
            AdManager.openSecondaryAd();
            AdManager.setPrimaryAdPressed(false);
            AdManager.setSecondaryAdPressed(false);
        } else if (mx > 0 && mx < getWidth() / 2 && my < getHeight() && my > getHeight() - Assets.menuBar.getHeight()) {
            // left soft key


            if (solved) {
                // Advancing adds the bonus for the finished level before level++. Past level 20
                // the timer stops, the score goes to scoreRecorder and play restarts at level 1
                // with score 0; startLevel then starts a new timer because stopTimer left none.
                if (!scorePrompt && !timedOut) {
                    solved = false;
                    addLevelScore();
                    level++;
                    System.out.println(level + " gamelevel");
                    if (level > 20) {
                        stopTimer();
                        scoreRecorder.submitScore(score);
                        level = 1;
                        score = 0;

                    }

                    elapsedTicks = 0;

                    startLevel();
                }
            } else if (timedOut && !scorePrompt && !solved) {
                // A retry rebuilds the level with a new random pattern and theme, and the raised
                // retry count lowers every later level bonus.
                timedOut = false;
                retries++;
                startLevel();
                elapsedTicks = 0;

            } else if (scorePrompt && !solved && !timedOut) {
                if (level > 5 && score > 1000) {
                    System.out.println("Submit score hhhhfhf");
                    stopTimer();
                    saveProgress(level);
                    scoreRecorder.submitScore(score);
                    score = 0;
                } else {
                    stopTimer();
                    saveProgress(level);
                    host.showMainMenu();
                }
                scorePrompt = false;
            }
        } //Right soft key
        else if (mx > getWidth() / 2 && mx < getWidth() && my < getHeight() && my > getHeight() - Assets.menuBar.getHeight()) {
            // Leaving after a win still adds the bonus and stores the next level as the saved
            // progress.
            if (solved && !scorePrompt) {
                solved = false;                
                addLevelScore();
                saveProgress(level + 1);
                stopTimer();
                host.showMainMenu();


            } else if (timedOut) {
                if (level > 5 && score > 1000) {

                    System.out.println("Submit score hhhhfhf");
                    stopTimer();
                    saveProgress(level);
                    scoreRecorder.submitScore(score);
                    score = 0;
                } else {
                    stopTimer();
                    saveProgress(level);
                    host.showMainMenu();
                }

            } else if (!scorePrompt && !solved) {
                // During play the right key opens the leave or submit prompt; pressing it again
                // while the prompt is up closes it.
                scorePrompt = true;
            } else {
                scorePrompt = false;
            }
        } else if (!scorePrompt && !solved && !timedOut) {

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    // The hit test uses strict comparisons, so taps on the gaps or on exact cell
                    // edges toggle nothing. A hit flips the cell and sets the animation start: the
                    // last frame when removing a ball, frame 0 when adding one.
                    if (pointerX > playOriginX + j * (playerBallImage.getWidth() + playGap) && pointerX < playOriginX + j * (playerBallImage.getWidth() + playGap) + playerBallImage.getWidth() && pointerY > playOriginY + i * (playerBallImage.getHeight() + playGap) && pointerY < playOriginY + i * (playerBallImage.getHeight() + playGap) + playerBallImage.getHeight()) {

                        selRow = i;
                        selCol = j;
                        if (playerGrid[selRow][selCol] == 1) {
                            playerGrid[selRow][selCol] = 0;

                            animRow = selRow;
                            animCol = selCol;
                            animFrame = animSprite.getRawFrameCount() - 1;
                        } else if (playerGrid[selRow][selCol] == 0) {
                            playerGrid[selRow][selCol] = 1;

                            animCol = selCol;
                            animRow = selRow;
                            animFrame = 0;
                        }
                        animating = true;
                    }
                }
            }
        }
        repaint();
    }

    protected final void pointerDragged(int mx, int my) {
    }

    //creates a timer and schedules a task for 100 milisecond
    private void startTimer() {
        // The null check keeps one timer at a time; its task first runs after 100 ms and then
        // every 100 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 100, 100);
        }
    }

    //stops the timer if a timer is running
    public final void stopTimer() {
        if (timer != null) {
            // Dropping the reference after cancel lets the next startTimer create a fresh Timer,
            // since a cancelled java.util.Timer accepts no new tasks.
            timer.cancel();
            timer = null;
        }
    }

    protected final void hideNotify() {
        // Stopping the timer when the canvas is hidden pauses the level clock; showNotify starts
        // it again.
        stopTimer();
        super.hideNotify();
    }

    protected final void showNotify() {
        startTimer();
        super.showNotify();
    }

    //called each 100 mili second
    public final void onTick() {
        frameCount++;
        // The && chain short-circuits, so elapsedTicks advances only on every tenth call and only
        // while no overlay is up; at one call per 100 ms that is one tick per second. timedOut is
        // set once it reaches timeLimit.
        if (!solved && !timedOut && !scorePrompt && frameCount % 10 == 0 && ++elapsedTicks >= timeLimit) {
            timedOut = true;
        }

        // New ads are requested every 300 calls, which is 30 seconds at 100 ms, starting at call
        // 300.
        if (frameCount > 65 && (frameCount % 300 == 0)) {
            System.out.println("---In GameCanvas Requesting for updated Ads----");
            AdManager.requestNewAds();
        }
        repaint();
    }
}
