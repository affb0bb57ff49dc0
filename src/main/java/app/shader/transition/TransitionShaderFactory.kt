/*
 * Builds the shader programs for transitions between two images. createProgram picks a GLSL
 * fragment body that defines transition() for the given transition type. It puts one of two shared
 * fragment headers in front of that body and passes the result, with a shared vertex source, to
 * the matching program class. The headers declare the two input samplers, the progress and ratio
 * uniforms, the Ken Burns flags and the varyings, and their main() writes transition() to
 * gl_FragColor, so a body compiles only after a header. The vertex source fills the varyings that
 * the bodies read, including a zooming coordinate driven by totalProgress.
 */
package app.shader.transition

import app.preview.model.TransitionType

/**
 * Transition shader factory.
 *
 */
object TransitionShaderFactory {

    /**
     * Header for two ordinary 2D inputs. getFromColor samples the first input unchanged.
     * getToColor scales the second input around the centre by min(ratio1/ratio2, 1) on x and
     * min(ratio2/ratio1, 1) on y, which crops it to the first input's aspect. Example: with ratio1
     * 2.0 and ratio2 1.0 the scale is (1, 0.5), so coordinate (0, 0) samples (0, 0.25) and only
     * the middle half of the height shows. Equal ratios leave coordinates unchanged. The OES
     * header differs only in its extension line, its external sampler and the flags usesOesTexture
     * true and useKenBurnsEffect2 false.
     */
    private val coreFragmentShader = """
        /**
         * Transition main fragment shader.
         * author: framewright
         */
        
        precision highp float;
        
        uniform sampler2D u_InputTexture1;
        uniform sampler2D u_InputTexture2;
        uniform float progress;
        uniform float ratio1;
        uniform float ratio2;
        
        bool usesOesTexture = false;
        bool useKenBurnsEffect1 = true;
        bool useKenBurnsEffect2 = true;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 transition();
        
        void main() {
            gl_FragColor = transition();
        }
        
        vec4 getFromColor(vec2 coordinate) {
            return texture2D(u_InputTexture1, vec2(coordinate.x, coordinate.y));
        }
        
        vec4 getToColor(vec2 coordinate) {
            vec2 adjustedCoor = 0.5 + (coordinate - 0.5) * vec2(min(ratio1 / ratio2, 1.0), min(ratio2 / ratio1, 1.0));
            vec2 sampleCoor = vec2(adjustedCoor.x, adjustedCoor.y);
            return texture2D(u_InputTexture2, sampleCoor);
        }
    """

    // Second input is sampled from an external (OES) texture, e.g. a video frame
    private val oesCoreFragmentShader = """
        /**
         * Transition main fragment shader.
         * author: framewright
         */
        #extension GL_OES_EGL_image_external : require
        
        precision highp float;
        
        uniform sampler2D u_InputTexture1;
        uniform samplerExternalOES u_InputTexture2;
        uniform float progress;
        uniform float ratio1;
        uniform float ratio2;
        
        bool usesOesTexture = true;
        bool useKenBurnsEffect1 = true;
        bool useKenBurnsEffect2 = false;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 transition();
        
        void main() {
            gl_FragColor = transition();
        }
        
        vec4 getFromColor(vec2 coordinate) {
            return texture2D(u_InputTexture1, vec2(coordinate.x, coordinate.y));
        }
        
        vec4 getToColor(vec2 coordinate) {
            vec2 adjustedCoor = 0.5 + (coordinate - 0.5) * vec2(min(ratio1 / ratio2, 1.0), min(ratio2 / ratio1, 1.0));
            vec2 sampleCoor = vec2(adjustedCoor.x, adjustedCoor.y);
            return texture2D(u_InputTexture2, sampleCoor);
        }
    """

    /**
     * Returns a program object for transitionType, or null when the type is null or has no branch
     * here. usesOesTexture selects the header for the second input and is also passed to the
     * program class. The header always goes before the body, which keeps the OES #extension
     * directive ahead of every declaration, as GLSL ES requires. Uniforms declared by a body are
     * not initialised by the values in its trailing comments. Under GLSL, an unset uniform reads
     * as zero after linking.
     */
    fun createProgram(
        transitionType: TransitionType?,
        usesOesTexture: Boolean
    ): BaseShaderTransition? {
        // Each listed branch uses return inside the when, which leaves createProgram directly. The
        // value of the when itself only matters for the else case, which yields null.
        return when (transitionType) {
            TransitionType.Directional -> {
                // Slides the images along sign(direction), so each axis moves by -1, 0 or +1 times
                // progress and a zero component never moves. The mix weight is 1 only where the
                // shifted plain coordinate stays inside [0,1] on both axes; there the first input
                // shows, and elsewhere the second input shows, wrapped with fract. Example:
                // direction (0, 1) and progress 0.3 map y 0.5 to 0.8, which shows the first input,
                // and y 0.8 to 1.1, which shows the second. The local vec2 named progress is in
                // scope only after its initializer, so the initializer still reads the float
                // uniform.
                val transitionFragmentShader = """
        // Author: Alex Mercer
        // License: MIT
        
        uniform vec2 direction; // = vec2(0.0, 1.0)
        
        vec4 transition() {
          vec2 p = v_CurrentTextureCoordinatesKen + progress * sign(direction);
          vec2 f = fract(p);
          vec2 f0 = fract(v_CurrentTextureCoordinates + progress * sign(direction));
          vec2 p2 = v_PreviousTextureCoordinates + progress * sign(direction);
          vec2 f2 = fract(p2);
          vec2 progress = v_TextureCoordinates + progress * sign(direction);
          return mix(
          useKenBurnsEffect2 ? getToColor(f) : getToColor(f0),
          useKenBurnsEffect1 ? getFromColor(f2) : getFromColor(f2),
          step(0.0, progress.y) * step(progress.y, 1.0) * step(0.0, progress.x) * step(progress.x, 1.0)
          );
        }
    """

                // Every branch passes this same vertex source. It transforms positions by
                // uMVPMatrix and sends coordinates mapped through uTexMatrix1 to
                // v_CurrentTextureCoordinates. It passes the raw coordinates to both
                // v_PreviousTextureCoordinates and v_TextureCoordinates. kenBurns4 scales
                // coordinates toward 0.5 by 1 - totalProgress/10 before the matrix is applied. At
                // totalProgress 1.0 that maps 0 to 0.05 and 1 to 0.95, a 10 percent zoom. The
                // arguments are the vertex source, the header plus body, and the OES flag.
                return SlideDirectionTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            TransitionType.Fade -> {
                // With swapTextures 0, the first input at plain coordinates fades into the second
                // input. The second input is sampled at the zoomed coordinate when
                // useKenBurnsEffect2 is true, otherwise at v_CurrentTextureCoordinates. With
                // swapTextures 1, the roles flip: the second input at the zoomed coordinate fades
                // into the first input at v_CurrentTextureCoordinates. Example: with swapTextures
                // 0 and progress 0.25, the output is 75 percent first input and 25 percent second
                // input. Any swapTextures value other than 0 or 1 takes the else path for coord1
                // but the second-input-first branch of neither ternary, so the first input becomes
                // color2.
                val transitionFragmentShader = """
        // author: amercer
        // license: MIT
        uniform int swapTextures;
        
        vec4 transition() {
          vec2 coord1 = v_CurrentTextureCoordinates;
          vec2 coord2 = vec2(v_CurrentTextureCoordinates.x, v_CurrentTextureCoordinates.y);
              if (swapTextures == 1) {
                coord1 = vec2(v_CurrentTextureCoordinatesKen.x, v_CurrentTextureCoordinatesKen.y);
              } else {
                coord1 = vec2(v_TextureCoordinates.x, v_TextureCoordinates.y);
              }
            if (swapTextures == 0 && useKenBurnsEffect2) {
              coord2 = v_CurrentTextureCoordinatesKen;
            }
          vec4 color1 = (swapTextures == 1) ? getToColor(coord1) : getFromColor(coord1);
          vec4 color2 = (swapTextures == 1) ? getFromColor(coord2) : getToColor(coord2);
          return mix(color1, color2, progress);
        }
    """
                // Receives the Fade body together with the shared vertex source and the OES flag.
                return SwapTexturesTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            TransitionType.Airy -> {
                // Same fragment source as Fade; only the program class differs.
                val transitionFragmentShader = """
        // author: amercer
        // license: MIT
        uniform int swapTextures;
        
        vec4 transition() {
          vec2 coord1 = v_CurrentTextureCoordinates;
          vec2 coord2 = vec2(v_CurrentTextureCoordinates.x, v_CurrentTextureCoordinates.y);
              if (swapTextures == 1) {
                coord1 = vec2(v_CurrentTextureCoordinatesKen.x, v_CurrentTextureCoordinatesKen.y);
              } else {
                coord1 = vec2(v_TextureCoordinates.x, v_TextureCoordinates.y);
              }
            if (swapTextures == 0 && useKenBurnsEffect2) {
              coord2 = v_CurrentTextureCoordinatesKen;
            }
          vec4 color1 = (swapTextures == 1) ? getToColor(coord1) : getFromColor(coord1);
          vec4 color2 = (swapTextures == 1) ? getFromColor(coord2) : getToColor(coord2);
          return mix(color1, color2, progress);
        }
    """
                // The same fragment text as Fade goes to a different program class, which is the
                // only place the two types can differ in behaviour.
                return TextureSwapTwoTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            TransitionType.WindowSlice -> {
                // Splits the width into count slices, and each slice fills from its right part
                // toward its left as progress grows. pr is 1 left of the moving edge and ramps to
                // 0 over smoothness behind it, and a pixel shows the second input once fract(count
                // * x) is at least pr. Example: with smoothness 0.5, progress 0.5 and count 10, x
                // 0.5 gives pr 0.5 and fract 0, which shows the first input. x 0.55 gives fract
                // 0.5, which shows the second input. At progress 0 the whole frame shows the first
                // input, and at 1 it shows the second input.
                val transitionFragmentShader = """
        // Author: amercer
        // License: MIT
        
        uniform float count; // = 10.0
        uniform float smoothness; // = 0.5
        
        vec4 transition() {
          float pr = smoothstep(-smoothness, 0.0, v_TextureCoordinates.x - progress * (1.0 + smoothness));
          float s = step(pr, fract(count * v_TextureCoordinates.x));
          return mix(
            useKenBurnsEffect1 ? getFromColor(v_PreviousTextureCoordinates) : getFromColor(v_PreviousTextureCoordinates),
            useKenBurnsEffect2 ? getToColor(v_CurrentTextureCoordinatesKen) : getToColor(v_CurrentTextureCoordinates),
            s
          );
        }
    """
                // Receives the slice body from this branch.
                return PixelateTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            TransitionType.CrossHatch -> {
                // rand returns a pseudo-random value in [0,1) from a coordinate, giving per-row
                // and per-column noise. A pixel switches to the second input when its distance
                // from center, divided by threshold, is at most progress minus the smaller noise
                // value. The outer smoothstep ramps the mask in over the first fadeEdge of
                // progress, and the inner one forces every pixel to the second input over the last
                // fadeEdge. So progress 0 shows only the first input and progress 1 shows only the
                // second.
                val transitionFragmentShader = """
        // License: MIT
        // Author: tlindqvist
        // adapted by amercer from https://snippets.example/tlindqvist/transition
        
        uniform vec2 center; // = vec2(0.5)
        uniform float threshold; // = 3.0
        uniform float fadeEdge; // = 0.1
        
        float rand(vec2 co) {
          return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);
        }
        vec4 transition() {
          float dist = distance(center, v_TextureCoordinates) / threshold;
          float r = progress - min(rand(vec2(v_TextureCoordinates.y, 0.0)), rand(vec2(0.0, v_TextureCoordinates.x)));
        
          vec4 fromColor = useKenBurnsEffect1 ? getFromColor(v_PreviousTextureCoordinates) : getFromColor(v_PreviousTextureCoordinates);
          vec4 toColor = useKenBurnsEffect2 ? getToColor(v_CurrentTextureCoordinatesKen) : getToColor(v_CurrentTextureCoordinates);
          return mix(fromColor,
                    toColor,
                    mix(0.0,
                      mix(step(dist, r), 1.0, smoothstep(1.0-fadeEdge, 1.0, progress)),
                      smoothstep(0.0, fadeEdge, progress)));
        
        }
    """
                // Receives the center-threshold body, whose center, threshold and fadeEdge
                // uniforms are declared in the text above.
                return CenterThresholdFadeTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            TransitionType.PolkaDotCurtain -> {
                // Tiles the frame into a dots by dots grid and opens a disk in each cell, whose
                // radius is progress divided by the pixel's distance from center, so cells near
                // center open first. Example: with dots 20, center (0, 0) and progress 0.3, pixel
                // (0.525, 0.525) sits at a cell centre with radius about 0.40, so it shows the
                // second input. Pixel (0.5, 0.5) sits on a cell corner, about 0.71 from the cell
                // centre, so it still shows the first input. SQRT_2 is declared but not read.
                val transitionFragmentShader = """
        // author: rvantar
        // license: MIT
        const float SQRT_2 = 1.414213562373;
        uniform float dots;// = 20.0;
        uniform vec2 center;// = vec2(0, 0);
        
        vec4 transition() {
          bool nextImage = distance(fract(v_TextureCoordinates * dots), vec2(0.5, 0.5)) < ( progress / distance(v_TextureCoordinates, center));
          return nextImage ? (useKenBurnsEffect2 ? getToColor(v_CurrentTextureCoordinatesKen) : getToColor(v_CurrentTextureCoordinates)) : (useKenBurnsEffect1 ? getFromColor(v_TextureCoordinates) : getFromColor(v_TextureCoordinates));
        }
    """
                // Receives the dot-grid body with the same vertex source.
                return DotsTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            TransitionType.ColorFade -> {
                // The first half of progress swipes the solid color over the first input, and the
                // second half swipes the second input over that color. Each half rescales its own
                // progress to 0..1. simpleSwipe with direction 1.0 uses pos = 1 - uv.y, so rows
                // with smaller y are covered first. easeInOutCubic maps 0.25 to 0.0625 and 0.75 to
                // 0.9375. At local progress 0, start is 1 and every pixel keeps the clear colour.
                // At local progress 1, start is 0 and the remapped pos of at least fadeWidth gives
                // every pixel the current colour.
                val transitionFragmentShader = """
        uniform float fadeWidth;
        uniform vec4 color;
        
        float easeInOutCubic(float t) {
          if ((t *= 2.0) < 1.0) {
            return 0.5 * t * t * t;
          } else {
            float u = t -= 2.0;
            return 0.5 * (u * u * u + 2.0);
          }
        }
        
        vec4 simpleSwipe(vec2 uv, vec4 current, vec4 clear, float fadeWidth, float direction, float progress) {
          //for now we swap y coordinates on image -> image transition
          float pos = mix(uv.x, 1.0 - uv.y, direction);
          float start = easeInOutCubic(1.0 - progress);
          float end = start + fadeWidth;
          float v = smoothstep(start, end, pos * (1.0 - fadeWidth) + fadeWidth);
          vec4 result = mix(clear, current, v);
          return result;
        }
        
        vec4 transition() {
          vec4 fromColor = useKenBurnsEffect1 ? getFromColor(v_PreviousTextureCoordinates) : getFromColor(v_PreviousTextureCoordinates);
          vec4 toColor = useKenBurnsEffect2 ? getToColor(v_CurrentTextureCoordinatesKen) : getToColor(v_CurrentTextureCoordinates);
          if (progress < 0.5) {
            return simpleSwipe(v_TextureCoordinates, color, fromColor, fadeWidth, 1.0, progress * 2.0);
          } else {
            return simpleSwipe(v_TextureCoordinates, toColor, color, fadeWidth, 1.0, (progress - 0.5) * 2.0);
          }
        }
    """
                // Receives the colour swipe body, so color and fadeWidth have to be set for this
                // program.
                return ColorFadeTransition(
                    """
        attribute vec4 a_Position;
        uniform mat4 uTexMatrix1;
        attribute vec4 a_TextureCoordinates;
        uniform mat4 uMVPMatrix;
        uniform float totalProgress;
        
        varying vec2 v_CurrentTextureCoordinates;
        varying vec2 v_CurrentTextureCoordinatesKen;
        varying vec2 v_TextureCoordinates;
        varying vec2 v_PreviousTextureCoordinates;
        
        vec4 kenBurns4(vec4 uv, float progress) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - progress / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - progress / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * a_Position;
            v_CurrentTextureCoordinates = (uTexMatrix1 * a_TextureCoordinates).xy;
            v_CurrentTextureCoordinatesKen = (uTexMatrix1 * kenBurns4(a_TextureCoordinates, totalProgress)).xy;
            v_PreviousTextureCoordinates = a_TextureCoordinates.xy;
            v_TextureCoordinates = a_TextureCoordinates.xy;
        }
    """,
                    (if (usesOesTexture) oesCoreFragmentShader else coreFragmentShader) + "\n" + transitionFragmentShader,
                    usesOesTexture
                )
            }
            else -> null
        }
    }
}
